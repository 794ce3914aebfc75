package com.android.applibrary.bean;

import android.widget.TextView;

/**
 * An activity shortcut of the calendar (a preset rental period) and the view that shows it.
 */
public class ActivityBean {
    /**
     * The view is fixed once built. select is the only state that changes.
     */
    private final TextView textView;
    private boolean select;

    public ActivityBean(TextView textView) {
        this.textView = textView;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public TextView getTextView() {
        return textView;
    }
}
