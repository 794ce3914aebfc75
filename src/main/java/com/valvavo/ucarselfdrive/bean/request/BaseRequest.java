package com.valvavo.ucarselfdrive.bean.request;

/**
 * The signed-in user that every request carries.
 */
public class BaseRequest {
    /**
     * There are no defaults: a request left unset carries null for both.
     */
    private String userId;
    private String phone;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
