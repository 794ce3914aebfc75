/*
 * Loose rule checks: date arithmetic in TimeUtils.plusDay, per-key press throttling, PolicyAdapter
 * bounds, XListView refresh and load-more gating, and how three screens handle failed replies. The
 * last test starts several screens against the backend, stops the backend, and checks that the
 * failures close every loading dialog without finishing any screen.
 */
package com.valvavo.ucarselfdrive;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.applibrary.ui.view.XListView;
import com.android.applibrary.utils.TimeUtils;
import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.actitvity.LongRentCarChooseActivity2;
import com.valvavo.ucarselfdrive.actitvity.PreAuthDetailActivity;
import com.valvavo.ucarselfdrive.actitvity.RushUsBuildStationActivity;
import com.valvavo.ucarselfdrive.adapter.PolicyAdapter;
import com.valvavo.ucarselfdrive.bean.Policys;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.manager.UserDataManager;
import com.valvavo.ucarselfdrive.utils.KeyDownInterceptManager;
import com.wlzl.dongjianchuxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import static com.valvavo.ucarselfdrive.TestSupport.adapterOf;
import static com.valvavo.ucarselfdrive.TestSupport.pull;
import static com.valvavo.ucarselfdrive.TestSupport.signIn;
import static com.valvavo.ucarselfdrive.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void plusDayCrossesMonthAndYearEnds() throws Exception {
        // Input with unpadded month and day is accepted and the output is zero-padded. One day
        // after 2024-02-28 is the leap day, and three days after 2024-12-30 cross into 2025 with
        // the time kept.
        assertEquals("2024-02-29 00:00:00", TimeUtils.plusDay(1, "2024-2-28 00:00:00"));
        assertEquals("2025-01-02 08:30:00", TimeUtils.plusDay(3, "2024-12-30 08:30:00"));
    }

    @Test
    public void pressesAreThrottledPerKey() {
        // A singleton shared by all tests; keys 101 and 102 are each throttled on their own.
        KeyDownInterceptManager keys = KeyDownInterceptManager.instance();
        assertTrue(keys.canPress(101, 2000));
        assertFalse(keys.canPress(101, 2000));
        assertTrue(keys.canPress(102, 2000));
        // Robolectric's SystemClock.sleep advances the fake clock. Key 101 stays blocked at 1999
        // ms and is allowed again at exactly 2000 ms after the first accepted press.
        SystemClock.sleep(1999);
        assertFalse(keys.canPress(101, 2000));
        SystemClock.sleep(1);
        assertTrue(keys.canPress(101, 2000));
    }

    @Test
    public void adapterHasNoItemOutsideItsData() {
        PolicyAdapter adapter = new PolicyAdapter(null);
        adapter.addSonList(Collections.singletonList(new Gson().fromJson("{}", Policys.class)));
        assertNotNull(adapter.getItem(0));
        // Indexes before or after the data give null instead of throwing.
        assertNull(adapter.getItem(-1));
        assertNull(adapter.getItem(1));
    }

    @Test
    public void listRefreshesAndLoadsMoreOnlyWhenEnabledAndIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity, null);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a"}));
        List<String> calls = new ArrayList<>();
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        activity.setContentView(list);
        // Running the main looper lays out the list so that its header and footer exist as
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        View footer = list.getChildAt(list.getChildCount() - 1);
        View header = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(View.GONE, header.getVisibility());
        // A pull of 300 pixels shows the header and calls onRefresh once; a second pull while
        // refreshing adds no call.
        pull(list, 300);
        assertEquals(View.VISIBLE, header.getVisibility());
        pull(list, 300);
        list.stopRefresh();
        assertEquals(View.GONE, header.getVisibility());
        list.setPullRefreshEnable(false);
        // With refresh disabled, the pull calls nothing.
        pull(list, 300);
        // The first footer click calls onLoadMore; the second, made while that load is still
        // running, is ignored.
        footer.performClick();
        footer.performClick();
        list.stopLoadMore();
        list.setPullLoadEnable(false);
        // With loading disabled the click is ignored, and after it is re-enabled an upward pull of
        // 300 pixels calls onLoadMore.
        footer.performClick();
        list.setPullLoadEnable(true);
        pull(list, -300);
        assertEquals("[refresh, more, more]", calls.toString());
    }

    @Test
    public void failedRepliesEndTheLoadingAndKeepTheScreensOpen() throws Exception {
        signIn();
        LongRentCarChooseActivity2 choose = LongRentCarChooseTest.open("op_bj");
        XListView cars = (XListView) choose.findViewById(R.id.xl_list_car_choose);
        waitFor(() -> adapterOf(cars).getCount() == 2);
        RushUsBuildStationActivity station = RushUsBuildStationTest.pickArea();

        // An unknown user's records request ends with the loading dialog closed and the no-data
        // image shown.
        UserDataManager.instance().setUserInfo(new UserInfo("nobody", "0"));
        PreAuthDetailActivity unknownUser = Robolectric.buildActivity(PreAuthDetailActivity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, unknownUser.findViewById(R.id.iv_no_data).getVisibility());

        signIn();
        BackendServer.stop();
        try {
            pull(cars, 300);
            // With the backend down, a refresh empties the car list and closes its loading dialog.
            waitFor(() -> adapterOf(cars).getCount() == 0);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            PreAuthDetailActivity preAuth = Robolectric.buildActivity(PreAuthDetailActivity.class).setup().get();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            station.findViewById(R.id.tv_title_right).performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // No screen finishes on a failed reply.
            assertFalse(preAuth.isFinishing() || station.isFinishing() || choose.isFinishing());
        } finally {
            // Restarting in finally keeps the backend up for later tests even when an assertion
            // fails.
            BackendServer.start();
        }
    }
}
