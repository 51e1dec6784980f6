/*
 * Stores user records in a SQLite table t_user keyed by mobile, through one lazily created
 * instance. The constructor creates the table if it is absent, so the first getInstance call sets
 * up the schema. Both save methods first make the user the session user and record its mobile as
 * the last login id, then upsert: hasUser decides between update and insert. saveUser writes
 * profile columns, while saveUserKeys writes the token, key and terminal columns, so one row can
 * be filled across the two calls. loadUserByLoginId reads a row back into a new User, and every
 * public method is synchronized on the instance.
 */
package com.fenvetix.platform.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.core.dao.BaseDao;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;

public class UserDao extends BaseDao {

	private static UserDao instance;

	/**
	 * Schema text for t_user, in which mobile is the primary key and every other column is text.
	 */
	private final String createTableSql;

	private UserDao() {
		createTableSql = "create table if not exists t_user"
				+ "(mobile text primary key"
				+ ",loginId text"
				+ ",accessToken text"
				+ ",mts_token text"
				+ ",loginStatus text"
				+ ",headIconPath text "
				+ ",nickName text"
				+ ",macKey text"
				+ ",workKey text"
				+ ",pinKey text"
				+ ",couponResult text" +
				",terminalId text)";
		createTable();
	}

	/**
	 * The lock on the class ensures concurrent first calls create only one instance, and with it
	 * only one createTable run.
	 */
	public synchronized static UserDao getInstance() {
		if (null == instance) {
			instance = new UserDao();
		}
		return instance;
	}

	private void createTable() {
		database.execSQL(createTableSql);
	}

	/**
	 * Because mobile is the primary key, the count is 0 or 1.
	 */
	public synchronized boolean hasUser(String loginId) {
		Cursor cursor = database.query("t_user", new String[] { "mobile" },
				"mobile = ?", new String[] { loginId }, null, null, null);

		boolean hasUser = cursor.getCount() > 0;
		cursor.close();

		return hasUser;
	}

	public synchronized void saveUser(User user) {
		// The session is updated before the database write, so it reflects the user even when the
		// write does not take effect.
		ApplicationEx.getInstance().getSessionManager().setUser(user);
		String loginId = user.getMobile();
		ApplicationEx.getInstance().getSessionManager().setLastLoginId(loginId);

		ContentValues contentvalues = new ContentValues();
		// Mobile is stored in both mobile and loginId, which is what lets loadUserByLoginId find
		// rows keyed by mobile.
		contentvalues.put("mobile", loginId);
		contentvalues.put("loginId", loginId);
		contentvalues.put("accessToken", user.getAccessToken());
		contentvalues.put("loginStatus", user.getLoginStatus());
		contentvalues.put("headIconPath", user.getHeadIconPath());
		contentvalues.put("nickName", user.getNickName());
		contentvalues.put("couponResult", user.getCouponResult());

		// On update, columns not in contentvalues (the token, key and terminal columns) keep their
		// stored values.
		if (hasUser(loginId)) {
			database.update("t_user", contentvalues, "mobile = ?",
					new String[] { loginId });
		} else {
			database.insert("t_user", null, contentvalues);
		}

	}

	public synchronized void saveUserKeys(User user) {
		ApplicationEx.getInstance().getSessionManager().setUser(user);
		String loginId = user.getMobile();
		ApplicationEx.getInstance().getSessionManager().setLastLoginId(loginId);

		ContentValues contentvalues = new ContentValues();
		// Only the key group is written, so an update leaves profile columns such as nickName
		// untouched.
		contentvalues.put("mts_token", user.getMtsToken());
		contentvalues.put("macKey", user.getMacKey());
		contentvalues.put("workKey", user.getWorkKey());
		contentvalues.put("pinKey", user.getPinKey());
		contentvalues.put("terminalId", user.getTerminalId());
		if (hasUser(loginId)) {
			database.update("t_user", contentvalues, "mobile = ?",
					new String[] { loginId });
		} else {
			// The identity columns are added only for an insert, because a new row needs its
			// primary key; an update already matches on mobile.
			contentvalues.put("mobile", loginId);
			contentvalues.put("loginId", loginId);
			database.insert("t_user", null, contentvalues);
		}

	}

	public synchronized User loadUserByLoginId(String loginId) {

		User user = new User();
		// A null or empty id returns a blank User without querying.
		if (loginId == null || loginId.length() == 0) {
			return user;
		}

		// The match is on the loginId column, which both save methods fill with the mobile.
		Cursor cursor = database.query("t_user", null, "loginId = ?",
				new String[] { loginId }, null, null, null);
		if (cursor != null) {
			// Only the first row is read; if there is no row, the returned User stays blank.
			if (cursor.moveToFirst()) {

				String mobile = cursor.getString(cursor
						.getColumnIndex("mobile"));
				String accessToken = cursor.getString(cursor
						.getColumnIndex("accessToken"));
				String loginStatus = cursor.getString(cursor
						.getColumnIndex("loginStatus"));
				String headIconPath = cursor.getString(cursor
						.getColumnIndex("headIconPath"));

				String mtsToken = cursor.getString(cursor
						.getColumnIndex("mts_token"));
				String macKey = cursor.getString(cursor.getColumnIndex("macKey"));
				String pinKey = cursor.getString(cursor.getColumnIndex("pinKey"));
				String terminalId = cursor.getString(cursor.getColumnIndex("terminalId"));

				String workKey = cursor.getString(cursor
						.getColumnIndex("workKey"));


				String nickName=cursor.getString(cursor
						.getColumnIndex("nickName"));

				String cp=cursor.getString(cursor
						.getColumnIndex("couponResult"));
				
				user.setMobile(mobile);
				user.setAccessToken(accessToken);
				user.setMtsToken(mtsToken);
				user.setLoginStatus(loginStatus);
				user.setHeadIconPath(headIconPath);
				user.setWorkKey(workKey);
				user.setMacKey(macKey);
				user.setPinKey(pinKey);
				user.setTerminalId(terminalId);
				user.setNickName(nickName);
				user.setCouponResult(cp);
			}
			cursor.close();
		}
		return user;
	}

}
