/*
 * Robolectric checks of five dialogs. Each test builds a dialog on a bare activity, shows it,
 * clicks its views by id and appends each callback call to calls. The tests then assert the order
 * of calls and whether the dialog was still showing when a callback ran. Activities the dialogs
 * start are read from the activity's shadow, and toasts from ShadowToast.
 */
package com.valvavo.ucarselfdrive;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.actitvity.LongRentCarReturnSureDialog;
import com.valvavo.ucarselfdrive.actitvity.LongRentDespositDialog;
import com.valvavo.ucarselfdrive.actitvity.LongRentInfoDialog;
import com.valvavo.ucarselfdrive.actitvity.PrivateAgreementDialog;
import com.valvavo.ucarselfdrive.actitvity.RiskPromptDialog;
import com.valvavo.ucarselfdrive.actitvity.WebActivity;
import com.valvavo.ucarselfdrive.bean.OperatorInfo;
import com.valvavo.ucarselfdrive.bean.response.SibmitBookingResponse;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    /**
     * Each test gets a new test instance from JUnit, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(android.app.Dialog dialog, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void returnCarDialogCancelsOrConfirmsAfterClosing() {
        // A one-element array lets the lambda read the dialog it is passed to, because a local
        // assigned after the lambda is built could not be captured.
        final LongRentCarReturnSureDialog[] dialog = new LongRentCarReturnSureDialog[1];
        dialog[0] = new LongRentCarReturnSureDialog(activity, "确认还车吗", () -> calls.add("return showing=" + dialog[0].isShowing()));
        dialog[0].show();
        assertEquals("确认还车吗", text(dialog[0], R.id.tv_long_rent_car_order_info));
        // Cancelling closes the dialog without calling back.
        dialog[0].findViewById(R.id.tv_cancle_order).performClick();
        assertFalse(dialog[0].isShowing());
        dialog[0].show();
        dialog[0].findViewById(R.id.tv_return_car).performClick();
        // The confirm callback runs once, and only after the dialog has closed.
        assertEquals("[return showing=false]", calls.toString());
    }

    @Test
    public void depositDialogPaysBeforeClosingAndIgnoresBack() {
        // With a null second argument the info text is the empty string.
        final LongRentDespositDialog dialog = new LongRentDespositDialog(activity, null);
        dialog.setGoToPayDespositListener(() -> calls.add("pay showing=" + dialog.isShowing()));
        dialog.show();
        assertEquals("", text(dialog, R.id.tv_info));
        // Back does not dismiss this dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_goto_pay).performClick();
        // Unlike the return-car dialog, the pay callback runs while the dialog is still showing,
        // and the dialog closes afterwards.
        assertEquals("[pay showing=true]", calls.toString());
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
    }

    @Test
    public void infoDialogShowsItsTextsAndClosesOnItsButton() {
        LongRentInfoDialog dialog = new LongRentInfoDialog(activity, "租期说明", "最短租期一个月", "好的");
        dialog.setOnSureListener(() -> calls.add("sure"));
        dialog.show();
        assertEquals("租期说明", text(dialog, R.id.tv_title));
        assertEquals("最短租期一个月", text(dialog, R.id.tv_info));
        assertEquals("好的", text(dialog, R.id.tv_i_know));
        dialog.findViewById(R.id.tv_i_know).performClick();
        assertEquals("[sure]", calls.toString());
        assertFalse(dialog.isShowing());
        // The three-argument constructor falls back to 我知道了 as the button text.
        LongRentInfoDialog plain = new LongRentInfoDialog(activity, "提示", "信息");
        assertEquals("我知道了", text(plain, R.id.tv_i_know));
    }

    @Test
    public void privacyDialogOpensEachAgreementOnceAndNeedsConsent() {
        PrivateAgreementDialog dialog = new PrivateAgreementDialog(activity, "用户协议", "http://localhost/user", "隐私政策", "http://localhost/privacy");
        dialog.setOnSureListener(() -> calls.add("sure"));
        dialog.show();
        TextView info = (TextView) dialog.findViewById(R.id.tv_info);
        Spanned text = (Spanned) info.getText();
        ClickableSpan[] links = text.getSpans(0, info.length(), ClickableSpan.class);
        // getSpans gives no order guarantee, so the spans are sorted by start offset to make
        // links[0] the first agreement.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Two clicks in a row start only one WebActivity, which is why the next poll after the
        // first intent returns null.
        links[0].onClick(info);
        links[0].onClick(info);
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("用户协议", first.getStringExtra("TITLE"));
        // The agreement URL travels as the intent data, and its name travels as the TITLE extra.
        assertEquals("http://localhost/user", first.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        links[1].onClick(info);
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals("隐私政策", second.getStringExtra("TITLE"));
        assertEquals("http://localhost/privacy", second.getDataString());

        // Declining keeps the dialog open and shows the consent toast. Only tv_know calls back and
        // closes it.
        dialog.findViewById(R.id.tv_no_use).performClick();
        assertEquals("请同意协议条款后使用自驾租车服务。", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_know).performClick();
        assertEquals("[sure]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    private RiskPromptDialog riskDialog(String message) {
        // The message is spliced into JSON text as it is, so a test message must not contain a
        // double quote or a backslash.
        RiskPromptDialog dialog = new RiskPromptDialog(activity, new Gson().fromJson("{\"message\":\"" + message + "\"}", SibmitBookingResponse.class));
        dialog.setSelectButtonListener(new RiskPromptDialog.SelectButtonListener() {
            @Override
            public void onBookCar(boolean needBuyRisk) {
                calls.add("book " + needBuyRisk);
            }

            @Override
            public void onKnow() {
                calls.add("know");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void riskDialogFollowsTheTagOfTheReply() {
        // A [-911] tag is stripped from the shown text wherever it sits and hides the need-buy
        // section; booking then reports false.
        RiskPromptDialog closed = riskDialog("保险暂不可用[-911]");
        assertEquals(View.GONE, closed.findViewById(R.id.lin_need_buy_risk).getVisibility());
        assertEquals("保险暂不可用", text(closed, R.id.tv_risk_prompt_info));
        closed.findViewById(R.id.tv_book_car).performClick();
        // A [-912] tag shows the section and booking reports true; a message without a tag still
        // offers the know button.
        RiskPromptDialog needed = riskDialog("[-912]需购买保险");
        assertEquals(View.VISIBLE, needed.findViewById(R.id.lin_need_buy_risk).getVisibility());
        assertEquals("需购买保险", text(needed, R.id.tv_risk_prompt_info));
        needed.findViewById(R.id.tv_book_car).performClick();
        riskDialog("无标签").findViewById(R.id.tv_i_know).performClick();
        assertEquals("[book false, book true, know]", calls.toString());
    }

    @Test
    public void riskDialogIconOpensTheOperatorsInsurancePage() {
        UserDataHelper.instance(activity).setOperatorInfo(new OperatorInfo("op_sh"));
        RiskPromptDialog dialog = riskDialog("说明");
        TextView info = (TextView) dialog.findViewById(R.id.tv_risk_prompt_info);
        // Giving the view a 300-pixel width makes the touch x positions meaningful.
        info.layout(0, 0, 300, 60);
        // A touch at x=100 starts nothing; only the touch at x=295, near the right end, opens the
        // page.
        info.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 30, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        info.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 295, 30, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL is the insurance-description base with the stored operator id appended.
        assertEquals(UrlConstants.GETINSURANCEDESCRIPTION_URL + "op_sh", intent.getDataString());
    }
}
