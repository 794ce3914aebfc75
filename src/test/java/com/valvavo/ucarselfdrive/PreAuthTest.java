/*
 * Robolectric tests of the pre-authorisation record list and the single-record detail screen, run
 * against the backend after signIn. The list loads ten records per page through the footer and
 * opens a detail screen when a record is clicked. A title button opens an explanation web dialog,
 * and the detail screen loads a record's deductions. Async replies are awaited before each
 * assertion.
 */
package com.valvavo.ucarselfdrive;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.android.applibrary.ui.view.XListView;
import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.actitvity.PreAuthDetailActivity;
import com.valvavo.ucarselfdrive.actitvity.PreAuthSucDetailActivity;
import com.valvavo.ucarselfdrive.actitvity.WebDialog;
import com.valvavo.ucarselfdrive.bean.PreDetailInfo;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import static com.valvavo.ucarselfdrive.TestSupport.adapterOf;
import static com.valvavo.ucarselfdrive.TestSupport.find;
import static com.valvavo.ucarselfdrive.TestSupport.settle;
import static com.valvavo.ucarselfdrive.TestSupport.signIn;
import static com.valvavo.ucarselfdrive.TestSupport.text;
import static com.valvavo.ucarselfdrive.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreAuthTest {

    private static void loadMore(XListView list) {
        // The list's own adapter includes the footer as its last view; clicking that view asks for
        // the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    private static WebDialog explain(PreAuthDetailActivity screen) {
        screen.findViewById(R.id.tv_title_right).performClick();
        // The screen keeps the dialog in a private field, which stays null when no dialog was
        // made.
        return ReflectionHelpers.getField(screen, "webDialog");
    }

    @Test
    public void recordsLoadPageByPageAndOpenTheirDeductions() throws Exception {
        signIn();
        PreAuthDetailActivity screen = Robolectric.buildActivity(PreAuthDetailActivity.class).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.xlv_pre_lists);
        BaseAdapter records = adapterOf(list);
        // The first page has 10 records; the second adds 2, and a third request adds none.
        waitFor(() -> records.getCount() == 10);
        assertEquals("￥22300.50", text(screen, R.id.tv_now_pre_money));
        assertEquals("处理中 3 笔", text(screen, R.id.tv_pre_auth_status));
        loadMore(list);
        waitFor(() -> records.getCount() == 12);
        loadMore(list);
        settle();
        assertEquals(12, records.getCount());

        // Position 2 is the second record and opens nothing; position 1 is the first record, pa01,
        // which opens its detail.
        list.performItemClick(null, 2, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreAuthSucDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pa01", ((PreDetailInfo) intent.getSerializableExtra("predetailinfo")).getId());
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        signIn();
        PreAuthDetailActivity screen = Robolectric.buildActivity(PreAuthDetailActivity.class).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.xlv_pre_lists);
        BaseAdapter records = adapterOf(list);
        waitFor(() -> records.getCount() == 10);
        BackendServer.stop();
        // This page request fails while the backend is stopped. The next footer click, after
        // restart, asks for the same page again and reaches 12, so the failed page was not counted
        // as loaded.
        loadMore(list);
        settle();
        BackendServer.start();
        loadMore(list);
        waitFor(() -> records.getCount() == 12);
    }

    @Test
    public void theExplanationShowsOnceItsPageHasLoaded() throws Exception {
        BackendServer server = signIn();
        PreAuthDetailActivity screen = Robolectric.buildActivity(PreAuthDetailActivity.class).setup().get();
        WebDialog failed = explain(screen);
        WebView failedPage = find(failed.getWindow().getDecorView(), WebView.class);
        // The explanation URL is the base URL followed by the signed-in user's operator id.
        assertEquals(UrlConstants.PRE_AUTHOR_DESCRIPTION_URL + server.operatorId(), shadowOf(failedPage).getLastLoadedUrl());
        // An error followed by page-finished leaves the explanation hidden and closes the latest
        // dialog.
        shadowOf(failedPage).getWebViewClient().onReceivedError(failedPage, -2, "", "");
        shadowOf(failedPage).getWebViewClient().onPageFinished(failedPage, "");
        assertFalse(failed.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        WebDialog loaded = explain(screen);
        WebView page = find(loaded.getWindow().getDecorView(), WebView.class);
        // Without an error, page-finished shows the dialog.
        shadowOf(page).getWebViewClient().onPageFinished(page, "");
        assertTrue(loaded.isShowing());

        PreAuthDetailActivity noOperator = Robolectric.buildActivity(PreAuthDetailActivity.class).setup().get();
        UserDataHelper.instance(noOperator).setOperatorInfo(null);
        // Without operator info, clicking the title button makes no dialog.
        assertNull(explain(noOperator));
    }

    @Test
    public void deductionsOfARecordComeFromTheBackend() throws Exception {
        BackendServer server = signIn();
        // The record is parsed from the server's own JSON for pa05, so the detail screen sees the
        // same data the backend holds.
        PreDetailInfo record = new Gson().fromJson(server.preauthRecord("pa05"), PreDetailInfo.class);
        PreAuthSucDetailActivity screen = Robolectric.buildActivity(PreAuthSucDetailActivity.class,
                new Intent().putExtra("predetailinfo", record)).setup().get();
        assertEquals("￥2000.00", text(screen, R.id.tv_now_pre_money));
        // The business time is shown to the minute.
        assertEquals("2024-01-28 08:10", text(screen, R.id.tv_buss_time));
        XListView list = (XListView) screen.findViewById(R.id.xlv_lists);
        BaseAdapter deductions = adapterOf(list);
        waitFor(() -> deductions.getCount() == 3);
        // Row 1 is the second of the record's 3 deductions.
        View row = deductions.getView(1, null, list);
        assertEquals("违章扣款", text(row, R.id.tv_title1));
        assertEquals("￥100.00", text(row, R.id.tv_value1));
        assertEquals("闯禁行", text(row, R.id.tv_value5));
    }
}
