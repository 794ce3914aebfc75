/*
 * Receives a chosen place together with the chooseType the search screen was opened with.
 */
package com.android.applibrary.manager;

import com.android.applibrary.bean.PoiInfo;

public interface OnPoiSelectListener {
    void onPoiSelected(PoiInfo info, int chooseType);
}
