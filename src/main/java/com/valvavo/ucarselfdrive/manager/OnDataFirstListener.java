package com.valvavo.ucarselfdrive.manager;

import com.android.applibrary.bean.DayTimeEntity;

/**
 * Told the begin and end days of the rental once the calendar is first bound.
 */
public interface OnDataFirstListener {
    /**
     * Held in one ListenerManager slot; setting another listener replaces it.
     */
    void onFirsted(DayTimeEntity beginDay, DayTimeEntity endDay);
}
