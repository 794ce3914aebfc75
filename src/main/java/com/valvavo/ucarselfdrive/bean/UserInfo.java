/*
 * Immutable signed-in user; once UserDataManager holds one, UserDataHelper.checkHasLogin reports a
 * login.
 */
package com.valvavo.ucarselfdrive.bean;

public class UserInfo {
    private final String userId;
    private final String phone;

    public UserInfo(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }
}
