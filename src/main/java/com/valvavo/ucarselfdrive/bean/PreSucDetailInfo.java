/*
 * Read-only bean with no setters, so every field comes from parsing. Each label pN goes with the
 * value in pNValue of the same number, so one pair is shown by reading both getters. The amount
 * stays text rather than a number.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * One deduction against a pre-authorization: its type and amount, then four name/value pairs.
 */
public class PreSucDetailInfo {
    private String deductType;
    private String deducePrice;
    private String p1;
    private String p1Value;
    private String p2;
    private String p2Value;
    private String p3;
    private String p3Value;
    private String p4;
    private String p4Value;

    public String getDeductType() {
        return deductType;
    }

    public String getDeducePrice() {
        return deducePrice;
    }

    public String getP1() {
        return p1;
    }

    public String getP1Value() {
        return p1Value;
    }

    public String getP2() {
        return p2;
    }

    public String getP2Value() {
        return p2Value;
    }

    public String getP3() {
        return p3;
    }

    public String getP3Value() {
        return p3Value;
    }

    public String getP4() {
        return p4;
    }

    public String getP4Value() {
        return p4Value;
    }
}
