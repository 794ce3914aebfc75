package com.valvavo.ucarselfdrive;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.android.applibrary.bean.LastLocation;
import com.android.applibrary.manager.LocationAndMapManager;
import com.valvavo.ucarselfdrive.actitvity.RushUsBuildStationActivity;
import com.wlzl.dongjianchuxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.valvavo.ucarselfdrive.TestSupport.find;
import static com.valvavo.ucarselfdrive.TestSupport.settle;
import static com.valvavo.ucarselfdrive.TestSupport.signIn;
import static com.valvavo.ucarselfdrive.TestSupport.text;
import static com.valvavo.ucarselfdrive.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RushUsBuildStationTest {

    /**
     * Builds a fresh screen and confirms the area dialog. find returns the first Button in
     * depth-first order, so which button is pressed depends on the dialog's layout. The assertion
     * checks that the press closed the dialog.
     */
    static RushUsBuildStationActivity pickArea() {
        RushUsBuildStationActivity screen = Robolectric.buildActivity(RushUsBuildStationActivity.class).setup().get();
        screen.findViewById(R.id.tv_choose_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        assertFalse(picker.isShowing());
        return screen;
    }

    @Test
    public void aRequestForTheLocatedAreaIsKeptAndClosesTheScreen() throws Exception {
        BackendServer server = signIn();
        // Set before pickArea builds the screen. The test expects the picked area to read this
        // city and district joined by one space.
        LocationAndMapManager.instance().setLastLocation(new LastLocation("上海市", "徐汇区"));
        RushUsBuildStationActivity screen = pickArea();
        assertEquals("上海市 徐汇区", text(screen, R.id.tv_choose_area));
        ((EditText) screen.findViewById(R.id.et_build_station_address)).setText("漕溪北路");
        screen.findViewById(R.id.tv_title_right).performClick();
        // The reply comes back from the local HTTP server, so the looper is run until the screen
        // finishes.
        waitFor(screen::isFinishing);
        assertEquals("信息提交成功", ShadowToast.getTextOfLatestToast());
        // The backend keeps each accepted request body. The picked area goes out as
        // buildingAddress and the typed address as enclosure.
        assertEquals("上海市 徐汇区", server.stationRequests().get(0).get("buildingAddress").getAsString());
        assertEquals("漕溪北路", server.stationRequests().get(0).get("enclosure").getAsString());
    }

    @Test
    public void withoutAnAreaOrOnAFailedReplyTheScreenStays() throws Exception {
        BackendServer server = signIn();
        // Empty city and district. With these, the area confirmed in the picker is expected to
        // read 北京市 朝阳区.
        LocationAndMapManager.instance().setLastLocation(new LastLocation("", ""));
        RushUsBuildStationActivity empty = Robolectric.buildActivity(RushUsBuildStationActivity.class).setup().get();
        // Submitting before any area is picked must only show a toast. It must not close the
        // screen, and the last assertion shows that no request was kept.
        empty.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输选择地址", ShadowToast.getTextOfLatestToast());

        RushUsBuildStationActivity first = pickArea();
        assertEquals("北京市 朝阳区", text(first, R.id.tv_choose_area));
        first.findViewById(R.id.tv_title_right).performClick();
        waitFor(first::isFinishing);
        // Same user, same area a second time: the backend answers status 0, because a kept request
        // already has this buildingAddress and userId.
        RushUsBuildStationActivity again = pickArea();
        again.findViewById(R.id.tv_title_right).performClick();
        // Nothing is expected to change, so waitFor cannot be used. settle gives the reply a fixed
        // time to arrive instead.
        settle();
        assertFalse(again.isFinishing());
        assertFalse(empty.isFinishing());
        assertEquals(1, server.stationRequests().size());
    }
}
