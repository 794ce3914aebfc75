package com.valvavo.ucarselfdrive.bean.request;

import java.io.Serializable;

/**
 * The long-rent choice carried from screen to screen: begin time, city operator, months and,
 * once chosen, the car type.
 */
public class LongRentTempParams implements Serializable {
    /**
     * Serializable so it can travel between screens; every field must stay serializable.
     */
    private String beginTime;
    private String cityOperatorId;
    /**
     * 0 until set.
     */
    private int months;
    /**
     * Null until a car type is chosen.
     */
    private String carTypeId;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCityOperatorId() {
        return cityOperatorId;
    }

    public void setCityOperatorId(String cityOperatorId) {
        this.cityOperatorId = cityOperatorId;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }
}
