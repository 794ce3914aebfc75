/*
 * Deposit prompt that shows a message and offers cancel or go-to-pay. Both
 * setCanceledOnTouchOutside(false) and setCancelable(false) are set, so neither an outside touch
 * nor the back key closes it and only its two buttons do. The pay listener is read at click time,
 * so it can be set after construction but before the user taps.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.applibrary.ui.view.RiskBaseDialog;
import com.android.applibrary.utils.Utils;
import com.wlzl.dongjianchuxing.R;

public class LongRentDespositDialog extends RiskBaseDialog {
    private Context context;
    private String Info;
    private TextView tv_info;
    private TextView tv_cancel, tv_goto_pay;
    private GoToPayDespositListener goToPayDespositListener;

    public void setGoToPayDespositListener(GoToPayDespositListener goToPayDespositListener) {
        this.goToPayDespositListener = goToPayDespositListener;
    }

    public GoToPayDespositListener getGoToPayDespositListener() {
        return goToPayDespositListener;
    }

    /**
     * Info is stored before initView, which puts it in the text view; an Info that Utils.isEmpty
     * reports as empty is shown as blank text.
     */
    public LongRentDespositDialog(Context context, String Info) {
        super(context, R.style.custom_dialog, com.android.applibrary.R.style.NavigatePopupDialog);
        this.context = context;
        this.Info = Info;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initListener();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_long_deposit_layout, null);
        setContentView(view);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_goto_pay = (TextView) findViewById(R.id.tv_goto_pay);

        tv_info.setText(Utils.isEmpty(Info) ? "" : Info);
    }

    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_goto_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is notified first and the dialog is dismissed afterwards, whether
                // or not a listener is set; cancel only dismisses.
                if (goToPayDespositListener != null) {
                    goToPayDespositListener.onSure();
                }
                dismiss();
            }
        });

    }

    public interface GoToPayDespositListener {
        void onSure();
    }

}
