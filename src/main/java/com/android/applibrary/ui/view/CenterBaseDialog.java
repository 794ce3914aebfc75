package com.android.applibrary.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/**
 * A dialog in the middle of the screen with the given theme and window animation style.
 */
public class CenterBaseDialog extends Dialog {
    protected Context context;

    public CenterBaseDialog(Context context, int theme, int windowAnimStyle) {
        super(context, theme);
        this.context = context;
        // Gravity and animation are set in the constructor, before the dialog is first shown.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(windowAnimStyle);
    }
}
