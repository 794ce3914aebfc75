/*
 * Adds a page number, as text, to BaseRequest's user fields.
 */
package com.valvavo.ucarselfdrive.bean.request;

public class MoneyListRequest extends BaseRequest {
    private String pageNum;

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
