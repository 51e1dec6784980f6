/*
 * Tracks the signed-in user. The constructor loads a User through the UserDao singleton, using the
 * login id kept in LklPreferences. isLoggedIn checks that user's access token, and isValid
 * compares the user's mobile with the stored id. clear blanks the user's fields and the stored id,
 * then saves the user.
 */
package com.fenvetix.platform.bean;

import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;

public class Session {

    private User user;
    private String account;

    public Session() {
        // The loaded user may be null, which isLoggedIn and isValid both treat as not signed in.
        setUser(UserDao.getInstance().loadUserByLoginId(getLastLoginId()));
    }

    public String getLastLoginId() {
        return LklPreferences.getInstance().getString("KEY_LAST_LOGIN_ID");
    }

    public void setLastLoginId(String str) {
        LklPreferences.getInstance().putString("KEY_LAST_LOGIN_ID", str);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isLoggedIn() {
        return user != null && user.getAccessToken() != null && !"".equals(user
                .getAccessToken());
    }

    /**
     * 会话有效：有用户且其手机号为最近登录的账号（退出登录后清空）
     */
    public boolean isValid() {
        String loginId = getLastLoginId();
        // This compares the mobile number, not the access token, so a user can be valid but not
        // logged in when the token is empty.
        return user != null && loginId != null && loginId.length() > 0 && loginId.equals(user.getMobile());
    }

    public void clear() {
        getUser().setMobile("");
        getUser().setAccessToken("");
        getUser().setMtsToken("");
        getUser().setHeadIconPath("");
        getUser().setLoginStatus("");
        getUser().setPinKey("");
        getUser().setWorkKey("");
        getUser().setMacKey("");
        getUser().setTerminalId("");
        getUser().setNickName("");
        getUser().setCouponResult("");
        setLastLoginId("");
        getUser().save();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
