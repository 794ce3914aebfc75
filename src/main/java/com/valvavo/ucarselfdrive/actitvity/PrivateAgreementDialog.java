/*
 * Modal dialog that asks the user to accept two named agreements before using the app. It builds a
 * paragraph that names both agreements. The first and last 《…》 segments become coloured links,
 * each opening WebActivity with that agreement's title and URL. The decline button only shows a
 * toast, and the dialog cannot be cancelled, so it stays open. The agree button calls the optional
 * OnSureListener, then dismisses. The listener is read at click time, so it can be set any time
 * after construction.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.applibrary.ui.view.RiskBaseDialog;
import com.android.applibrary.utils.ToastUtils;
import com.valvavo.ucarselfdrive.utils.KeyDownInterceptManager;
import com.wlzl.dongjianchuxing.R;

public class PrivateAgreementDialog extends RiskBaseDialog {
    private TextView tv_no_use;
    private TextView tv_know;
    private TextView tv_info;
    private Context context;
    private OnSureListener onSureListener;
    private String name1;
    private String url1;
    private String name2;
    private String url2;

    /**
     * Names and URLs are stored before initView, because getClickableSpan reads them while
     * building the text. The views are created here, so setCancelText can be called right after
     * construction.
     */
    public PrivateAgreementDialog(Context context, String name1, String url1, String name2, String url2) {
        super(context, R.style.custom_dialog, com.android.applibrary.R.style.NavigatePopupDialog);
        this.context = context;
        this.name1 = name1;
        this.url1 = url1;
        this.name2 = name2;
        this.url2 = url2;
        // Neither a touch outside the dialog nor the back key closes it, so agreeing is the only
        // way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initListener();
    }

    private void initView() {
        View mView = View.inflate(context, R.layout.dialog_privacy_agreement_layout, null);
        setContentView(mView);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_no_use = (TextView) findViewById(R.id.tv_no_use);
        tv_know = (TextView) findViewById(R.id.tv_know);
        tv_info.setText(getClickableSpan());
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would not receive
        // taps.
        tv_info.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString getClickableSpan() {
        // Each name appears twice: once in quotes, once in 《》. Only the 《》 forms are made
        // clickable.
        String info = "在使用本APP前，请您务必审慎阅读、充分理解“" + name1 + "”" + " 和 “" + name2 + "”各" +
                "条款，我们需要收集您设备信息、操作日志等个人信息。您可以在“个人中心”中查看、变更、删除" +
                "个人信息并管理您的授权。   \n" +
                "您可阅读《" + name1 + "》和《" + name2 + "》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
        SpannableString spanStr = new SpannableString(info);
        // The range runs from the first 《 to the first 》, with +1 because the end is exclusive.
        // For example, in "…《A》和《B》…" it covers "《A》". This holds only if name1 and name2 contain
        // no 《 or 》, or the ranges shift.
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.android.applibrary.R.color.theme_color)),
                info.indexOf("《"), info.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Repeated taps are throttled through KeyDownInterceptManager,
                                // keyed on this span object's hash code, so each link is throttled
                                // on its own.
                                if (KeyDownInterceptManager.instance().canPress(hashCode(), 2000)) {
                                    Intent intent = new Intent(context, WebActivity.class);
                                    intent.putExtra("TITLE", name1);
                                    Uri uri = Uri.parse(url1);
                                    intent.setData(uri);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // No super call, so the default link colour and underline are not
                                // applied. The colour comes from the ForegroundColorSpan set over
                                // the same range.
                                ds.setUnderlineText(false);
                            }
                        },
                info.indexOf("《"), info.indexOf("》") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf selects the second 《…》 pair, which holds name2.
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.android.applibrary.R.color.theme_color)),

                info.lastIndexOf("《"), info.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (KeyDownInterceptManager.instance().canPress(hashCode(), 2000)) {
                                    Intent intent = new Intent(context, WebActivity.class);
                                    intent.putExtra("TITLE", name2);
                                    Uri uri = Uri.parse(url2);
                                    intent.setData(uri);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        },
                info.lastIndexOf("《"), info.lastIndexOf("》") + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    private void initListener() {

        tv_no_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a reminder that includes the app name from a string resource. The dialog
                // stays open.
                ToastUtils.show(context, "请同意协议条款后使用" + context.getResources().getString(com.jdpaysdk.author.R.string.app_name) + "服务。");
            }
        });
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; the dialog closes whether or not one is set.
                if (onSureListener != null) {
                    onSureListener.onSure();
                }
                dismiss();
            }
        });
    }

    /**
     * 点击知道了 回调
     */
    public interface OnSureListener {
        /**
         * 确认我知道
         */
        void onSure();
    }

    public OnSureListener getOnSureListener() {
        return onSureListener;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * Replaces the decline button's label. Only the label changes; the button still just shows the
     * toast.
     */
    public void setCancelText(String text) {
        tv_no_use.setText(text);
    }
}
