/*
 * Holds a user's mobile number, tokens, terminal keys and profile fields as strings, which are
 * filled from a JSONObject and written back to one. updateFromJson copies only the keys that are
 * present, and toJson writes out every field. save and delete pass the object to the UserDao
 * singleton for storage. Session builds its clear step on these setters and on save.
 */
package com.fenvetix.platform.bean;

import com.fenvetix.platform.dao.UserDao;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    /**
     * This is the only field with a non-null default, so getMobile returns an empty string for a
     * new user while the other getters return null.
     */
    private String mobile = "";
    private String workKey;
    private String macKey;
    private String pinKey;
    private String terminalId;
    private String accessToken;
    private String mtsToken;
    private String loginStatus;
    private String headIconPath;
    private String nickName;
    private String couponResult;

    public User() {
    }

    /**
     * Fields whose keys are missing from the JSON keep their defaults: mobile stays empty and the
     * rest stay null.
     */
    public User(JSONObject userJson) {
        updateFromJson(userJson);
    }

    public String getMtsToken() {
        return mtsToken;
    }

    public void setMtsToken(String mtsToken) {
        this.mtsToken = mtsToken;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getHeadIconPath() {
        return headIconPath;
    }

    public void setHeadIconPath(String headIconPath) {
        this.headIconPath = headIconPath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getWorkKey() {
        return workKey;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
    }

    public String getMacKey() {
        return macKey;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    public String getPinKey() {
        return pinKey;
    }

    public void setPinKey(String pinKey) {
        this.pinKey = pinKey;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getCouponResult() {
        return couponResult;
    }

    public void setCouponResult(String couponResult) {
        this.couponResult = couponResult;
    }

    /**
     * Merges rather than replaces: each field changes only when its key is present, so
     * {"Mobile":"x"} updates mobile and leaves an existing access token as it was. Keys are
     * case-sensitive and mixed in style, for example AccessToken versus mts_token.
     */
    public void updateFromJson(JSONObject userJson) {
        if (userJson.has("Mobile")) {
            setMobile(userJson.optString("Mobile"));
        }
        if (userJson.has("AccessToken")) {
            setAccessToken(userJson.optString("AccessToken"));
        }
        if (userJson.has("mts_token")) {
            setMtsToken(userJson.optString("mts_token"));
        }
        if (userJson.has("loginStatus")) {
            setLoginStatus(userJson.optString("loginStatus"));
        }
        if (userJson.has("WorkKey")){
            setWorkKey(userJson.optString("WorkKey"));
        }
        if (userJson.has("MacKey")){
            setMacKey(userJson.optString("MacKey"));
        }
        if (userJson.has("PinKey")){
            setPinKey(userJson.optString("PinKey"));
        }
        if (userJson.has("TerminalId")){
            setTerminalId(userJson.optString("TerminalId"));
        }
        if (userJson.has("nickName")){
            setNickName(userJson.optString("nickName"));
        }
        if(userJson.has("couponResult")){
            setCouponResult(userJson.optString("couponResult"));
        }

    }

    public void save() {
        UserDao.getInstance().saveUser(this);
    }

    /**
     * Passes the user to saveUserKeys, not to a removal method, so UserDao decides what is kept or
     * dropped.
     */
    public void delete() {
        UserDao.getInstance().saveUserKeys(this);
    }

    /**
     * In org.json, putting a null value drops the key, so unset fields are missing from the
     * result. The output does not fully round-trip through updateFromJson: it writes LoginStatus
     * and HeadIconPath, while updateFromJson reads loginStatus and never reads a head icon path.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject userJson = new JSONObject();
        userJson.put("Mobile", mobile);
        userJson.put("AccessToken", accessToken);
        userJson.put("LoginStatus", loginStatus);
        userJson.put("HeadIconPath", headIconPath);
        userJson.put("mts_token", mtsToken);
        userJson.put("WorkKey",workKey);
        userJson.put("MacKey",macKey);
        userJson.put("PinKey",pinKey);
        userJson.put("TerminalId",terminalId);
        userJson.put("nickName",nickName);
        userJson.put("couponResult",couponResult);
        return userJson;
    }
}
