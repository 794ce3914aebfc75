package com.android.applibrary.bean;

/**
 * Common reply of the backend: status 1 is success, anything else a failure told in message.
 * Replies with a body extend it with a public field data.
 */
public class BaseResponse {
    public static final int SUCCESS = 1;
    /**
     * Stays 0, which is not SUCCESS, when the reply has no status field.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
