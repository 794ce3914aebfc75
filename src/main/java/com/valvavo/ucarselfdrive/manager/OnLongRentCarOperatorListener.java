/*
 * Given the car type whose price calendar was tapped in a car row.
 */
package com.valvavo.ucarselfdrive.manager;

import com.valvavo.ucarselfdrive.bean.LongRentCarInfo;

public interface OnLongRentCarOperatorListener {
    void showLongRentCarCalendar(LongRentCarInfo carInfo);
}
