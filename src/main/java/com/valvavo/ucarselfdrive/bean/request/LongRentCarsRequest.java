package com.valvavo.ucarselfdrive.bean.request;

/**
 * The car types of an operator for a period; carEnergyType "0" electric, "1" petrol, "" all.
 */
public class LongRentCarsRequest extends BaseRequest {
    private String beginTime;
    private String cityOperatorId;
    /**
     * 0 if never set.
     */
    private int months;
    /**
     * A string code, not a boolean, so the third value "" can ask for both kinds.
     */
    private String carEnergyType;

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCityOperatorId(String cityOperatorId) {
        this.cityOperatorId = cityOperatorId;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setCarEnergyType(String carEnergyType) {
        this.carEnergyType = carEnergyType;
    }
}
