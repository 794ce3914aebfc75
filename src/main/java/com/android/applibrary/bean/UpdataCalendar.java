package com.android.applibrary.bean;

/**
 * EventBus event: the chosen rental days changed and the calendar is to be drawn again.
 */
public class UpdataCalendar {
    /**
     * Fixed at construction. Subscribers read the field directly.
     */
    public final boolean updata;

    public UpdataCalendar(boolean updata) {
        this.updata = updata;
    }
}
