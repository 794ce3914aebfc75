/*
 * Serializable, so a record can travel between screens as an Intent extra. It has no setters, so
 * every field comes from parsing. Amount and time stay text, and color is compared as a string,
 * not as a number.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;

/**
 * One pre-authorization record; color is its status: "1" failed, "2" succeeded, "3" in progress.
 */
public class PreDetailInfo implements Serializable {
    private String id;
    private String typeName;
    private String tradeTime;
    private String tradePrice;
    private String color;
    private boolean canItemClick;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public String getColor() {
        return color;
    }

    public boolean canItemClick() {
        return canItemClick;
    }
}
