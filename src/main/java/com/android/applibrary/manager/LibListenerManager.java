/*
 * A single eager instance holds one OnPoiSelectListener. SearchAddressActivity calls it when an
 * address is confirmed. It is null until set, and each new set replaces the previous one.
 */
package com.android.applibrary.manager;

public class LibListenerManager {
    private static final LibListenerManager instance = new LibListenerManager();
    private OnPoiSelectListener onPoiSelectListener;

    public static LibListenerManager instance() {
        return instance;
    }

    public OnPoiSelectListener getOnPoiSelectListener() {
        return onPoiSelectListener;
    }

    public void setOnPoiSelectListener(OnPoiSelectListener onPoiSelectListener) {
        this.onPoiSelectListener = onPoiSelectListener;
    }
}
