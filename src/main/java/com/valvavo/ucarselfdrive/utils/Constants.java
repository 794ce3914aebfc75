package com.valvavo.ucarselfdrive.utils;

import com.android.applibrary.bean.DayTimeEntity;

/**
 * Shared mutable statics; reassign them to reset, since year 0 and year -1 are what mark "none
 * chosen".
 */
public class Constants {
    /**
     * The chosen rental start; year 0 while none is chosen.
     */
    public static DayTimeEntity startDay = new DayTimeEntity(0, 0, 0, 0, false, "", "");
    /**
     * The chosen rental end; year -1 while none is chosen.
     */
    public static DayTimeEntity stopDay = new DayTimeEntity(-1, -1, -1, -1, false, "", "");
}
