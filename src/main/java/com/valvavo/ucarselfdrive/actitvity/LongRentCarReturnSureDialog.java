/*
 * Centered confirmation dialog for returning a long-rent car: it shows the return details passed
 * in and reports a confirmed return to its listener. All views and texts are set up in the
 * constructor, so the shown text is fixed at creation, and a touch outside does not close it.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.applibrary.ui.view.CenterBaseDialog;
import com.wlzl.dongjianchuxing.R;

/**
 * @info 长租单页退车确定对话框
 */
public class LongRentCarReturnSureDialog extends CenterBaseDialog {
    private View view;
    private String strReturnCarInfo;
    private OnLongRentOrderReturnCarDialogListener onLongRentOrderReturnCarDialogListener;

    /**
     * The listener may be null; confirming then only closes the dialog.
     */
    public LongRentCarReturnSureDialog(Context context, String returnInfo, OnLongRentOrderReturnCarDialogListener onLongRentOrderReturnCarDialogListener) {
        super(context, R.style.custom_dialog, com.android.applibrary.R.style.NavigatePopupDialog);
        this.strReturnCarInfo = returnInfo;
        this.onLongRentOrderReturnCarDialogListener = onLongRentOrderReturnCarDialogListener;
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.long_rent_car_order_return_car_sure_dialog_layout, null);
        setContentView(view);
        TextView tvReturnCarInfo = (TextView) view.findViewById(R.id.tv_long_rent_car_order_info);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle_order);
        TextView tvSubmitReturnCar = (TextView) view.findViewById(R.id.tv_return_car);
        tvReturnCarInfo.setText(strReturnCarInfo);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSubmitReturnCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // next appears after this dialog has closed; cancelling dismisses without
                // notifying.
                LongRentCarReturnSureDialog.this.dismiss();
                if (onLongRentOrderReturnCarDialogListener != null) {
                    onLongRentOrderReturnCarDialogListener.onSubmitReturnCar();
                }
            }
        });
    }

    public interface OnLongRentOrderReturnCarDialogListener {
        void onSubmitReturnCar();
    }
}
