/*
 * Wraps LongRentCars as the data of a BaseResponse; data is public and also returned by getData.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.LongRentCars;

public class LongRentCarsResponse extends BaseResponse {
    public LongRentCars data;

    public LongRentCars getData() {
        return data;
    }
}
