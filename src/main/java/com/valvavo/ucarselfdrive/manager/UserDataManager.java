package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.UserInfo;

/**
 * The signed-in user. Sign-in is a service outside this code: its stand-in is setUserInfo, which
 * counts as a sign-in and tells the login listeners.
 */
public class UserDataManager {
    private static final UserDataManager instance = new UserDataManager();
    private UserInfo userInfo;

    public static UserDataManager instance() {
        return instance;
    }

    /**
     * Null when no user is signed in.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Null signs out without telling anyone. Any non-null user, even the same one again, calls and
     * clears every waiting login listener.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            ListenerManager.instance().notifyLoginSucess();
        }
    }
}
