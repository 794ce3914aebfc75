/*
 * One redeem record made of four text fields: code, status name, validity time and goods.
 * RedeemRecordAdapter puts each into its own TextView unchanged, as the test checks.
 */
package com.valvavo.ucarselfdrive.bean.response;

public class RedeemRecordBean {
    private String exchangeCode;
    private String exchangeStatusName;
    private String validityTimeStr;
    private String activityGoods;

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getExchangeStatusName() {
        return exchangeStatusName;
    }

    public String getValidityTimeStr() {
        return validityTimeStr;
    }

    public String getActivityGoods() {
        return activityGoods;
    }
}
