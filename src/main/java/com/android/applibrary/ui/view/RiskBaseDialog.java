/*
 * The same as CenterBaseDialog: a centered dialog with the given theme and window animation.
 */
package com.android.applibrary.ui.view;

import android.content.Context;

public class RiskBaseDialog extends CenterBaseDialog {

    public RiskBaseDialog(Context context, int theme, int windowAnimStyle) {
        super(context, theme, windowAnimStyle);
    }
}
