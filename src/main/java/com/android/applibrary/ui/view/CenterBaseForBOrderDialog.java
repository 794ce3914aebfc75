/*
 * A centered dialog that adds nothing to CenterBaseDialog and passes its theme and animation style
 * straight through.
 */
package com.android.applibrary.ui.view;

import android.content.Context;

public class CenterBaseForBOrderDialog extends CenterBaseDialog {

    public CenterBaseForBOrderDialog(Context context, int theme, int windowAnimStyle) {
        super(context, theme, windowAnimStyle);
    }
}
