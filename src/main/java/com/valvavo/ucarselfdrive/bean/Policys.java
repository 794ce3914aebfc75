/*
 * Read-only bean filled from JSON. Status is kept as a string, so each case compares text:
 * PolicyAdapter shows the order and start-time rows for "1", and all four rows for "2".
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * An insurance policy; status "0" applying, "1" insured, "2" settled, "3" failed.
 */
public class Policys {
    private String memberName;
    private String beginTime;
    private String endTime;
    private String status;
    private String policyId;
    private String price;

    public String getMemberName() {
        return memberName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getPrice() {
        return price;
    }
}
