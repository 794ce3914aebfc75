/*
 * Adds one record id, as text, to BaseRequest's user fields.
 */
package com.valvavo.ucarselfdrive.bean.request;

public class PreSuccRequest extends BaseRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
