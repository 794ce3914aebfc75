package com.android.applibrary.utils;

import android.app.Activity;

public class SystemUtils {

    /**
     * True when the activity is gone or going: null, finishing or destroyed.
     */
    public static boolean isActivityDestory(Activity activity) {
        // Activity.isDestroyed needs API level 17 or later.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
