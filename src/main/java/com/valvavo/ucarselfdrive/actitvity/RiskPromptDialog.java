/*
 * Shows a modal prompt built from a booking submission response. initView inflates the layout and
 * checks which marker the response message contains. That check decides whether the purchase
 * section is visible and sets the needBuyRisk flag, and the message is then shown with both
 * markers removed. Each button reports through SelectButtonListener and then dismisses the dialog;
 * onBookCar receives needBuyRisk. Touching the right-hand drawable of the info text opens
 * WebActivity with a URL made from a constant plus the operator id.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.applibrary.base.BaseConstants;
import com.android.applibrary.ui.view.CenterBaseForBOrderDialog;
import com.valvavo.ucarselfdrive.bean.response.SibmitBookingResponse;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

public class RiskPromptDialog extends CenterBaseForBOrderDialog {
    private Context mContext;
    private TextView tvIKnow;
    private TextView tvBookCar;
    private LinearLayout linNeedBuyRisk;
    private TextView tvRiskPromptInfo;
    /**
     * Starts false, and only the "[-912]" branch sets it true; this is the value passed to
     * onBookCar.
     */
    private boolean needBuyRisk = false;
    private SelectButtonListener selectButtonListener;
    private SibmitBookingResponse response;
    private TextView tvRiskPrompt;

    public RiskPromptDialog(Context context, SibmitBookingResponse response) {
        super(context, R.style.custom_dialog, com.android.applibrary.R.style.NavigatePopupDialog);
        // Touches outside the dialog do not cancel it, so the user has to answer through the
        // buttons.
        setCanceledOnTouchOutside(false);
        mContext = context;
        this.response = response;
        // response must be assigned before initView runs, because initView reads
        // response.getMessage(); a null response or message throws there.
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_risk_prompt_layout, null);
        tvIKnow = (TextView) view.findViewById(R.id.tv_i_know);
        tvBookCar = (TextView) view.findViewById(R.id.tv_book_car);
        linNeedBuyRisk = (LinearLayout) view.findViewById(R.id.lin_need_buy_risk);
        tvRiskPromptInfo = (TextView) view.findViewById(R.id.tv_risk_prompt_info);
        tvRiskPrompt = (TextView) view.findViewById(R.id.tv_risk_prompt);
        // "[-911]" is tested first, so it wins when both markers are present. With neither marker,
        // visibility and button texts stay as the layout defines them and needBuyRisk stays false.
        if (response.getMessage().contains("[-911]")) {
            linNeedBuyRisk.setVisibility(View.GONE);
            needBuyRisk = false;
            tvRiskPrompt.setText("\u4FDD\u9669\u670D\u52A1\u5DF2\u5173\u95ED\uFF0C\u8BF7\u91CD\u65B0\u9884\u8BA2\u8F66\u8F86");
            tvBookCar.setText("\u9884\u8BA2\u8F66\u8F86");
        } else if (response.getMessage().contains("[-912]")) {
            linNeedBuyRisk.setVisibility(View.VISIBLE);
            needBuyRisk = true;
            tvRiskPrompt.setText("\u8BF7\u8D2D\u4E70\u4FDD\u9669\u540E\u9884\u8BA2\u8F66\u8F86");
            tvBookCar.setText("\u540C\u610F\u5E76\u9884\u8BA2\u8F66\u8F86");
        }

        // Both markers are stripped whichever branch ran, so a message "[-912]abc" is shown as
        // "abc".
        tvRiskPromptInfo.setText(response.getMessage().replace("[-911]", "").replace("[-912]", ""));

        initViewListener();
        setContentView(view);
    }

    private void initViewListener() {
        tvBookCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog is dismissed whether or not one is set.
                if (selectButtonListener != null) {
                    selectButtonListener.onBookCar(needBuyRisk);
                }
                RiskPromptDialog.this.dismiss();
            }
        });
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectButtonListener != null) {
                    selectButtonListener.onKnow();
                }
                RiskPromptDialog.this.dismiss();
            }
        });
        tvRiskPromptInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable. Without one, the touch
                // handler does nothing.
                Drawable drawable = tvRiskPromptInfo.getCompoundDrawables()[2];
                if (drawable == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                // This hit test accepts only touches in the strip taken by the drawable at the
                // right edge. For example, with width 600, right padding 20 and drawable width 40,
                // only x > 540 opens the page.
                if (event.getX() > tvRiskPromptInfo.getWidth() - tvRiskPromptInfo.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("TITLE", "驾意险说明");
                    String url = UrlConstants.GETINSURANCEDESCRIPTION_URL + BaseConstants.getOperatorId();
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    getContext().startActivity(intent);
                }
                // Returning false in every case lets the TextView still process the touch
                // normally.
                return false;
            }
        });
    }

    public SelectButtonListener getSelectButtonListener() {
        return selectButtonListener;
    }

    public void setSelectButtonListener(SelectButtonListener selectButtonListener) {
        this.selectButtonListener = selectButtonListener;
    }

    public interface SelectButtonListener {
        public void onBookCar(boolean needBuyRisk);

        void onKnow();
    }
}
