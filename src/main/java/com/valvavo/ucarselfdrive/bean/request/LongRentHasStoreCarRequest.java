package com.valvavo.ucarselfdrive.bean.request;

/**
 * One car type of an operator for a period: its stock check, and its order.
 */
public class LongRentHasStoreCarRequest extends LongRentCarsRequest {
    /**
     * Added to the period and operator fields inherited from LongRentCarsRequest.
     */
    private String carTypeId;

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }
}
