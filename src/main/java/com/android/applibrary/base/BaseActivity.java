/*
 * Every screen in the app is built here. onCreate places both layouts in one vertical LinearLayout
 * and calls initView before initListener, so listeners can use the views that initView has already
 * found. A single progress dialog is created on first use and shared by all later showDialog and
 * dismissDialog calls.
 */
package com.android.applibrary.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * Screen base: the title layout is stacked over the content layout, then initView() and
 * initListener() run. showDialog/dismissDialog drive one progress dialog.
 */
public abstract class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    public abstract int setTitleLayout();

    public abstract int setContentView();

    public abstract void initView();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Passing root as the parent attaches each inflated layout to it in call order, which puts
        // the title above the content.
        LayoutInflater.from(this).inflate(setTitleLayout(), root);
        LayoutInflater.from(this).inflate(setContentView(), root);
        setContentView(root);
        // This runs after setContentView(root), so findViewById in subclasses can reach views from
        // both layouts.
        initView();
        initListener();
    }

    public void showDialog(String message) {
        // On a finishing activity the call does nothing and the message is dropped.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and then reused, so a second showDialog only changes the
        // message, and one dismissDialog closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissDialog() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
