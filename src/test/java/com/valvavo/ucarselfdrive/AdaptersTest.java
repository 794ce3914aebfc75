/*
 * Robolectric tests that build adapter rows from JSON beans and check the text, colours, icons and
 * visibility each bean produces. For clickable rows they also check the activity the row starts or
 * the listener it calls. Tests that load images start BackendServer first, since the image
 * addresses point at UrlConstants.HOST, then poll with waitFor until the image arrives. The plain
 * Activity from setUp is each adapter's context and records the intents its rows start.
 */
package com.valvavo.ucarselfdrive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.actitvity.ConstractImageViewActivity;
import com.valvavo.ucarselfdrive.actitvity.WebActivity;
import com.valvavo.ucarselfdrive.adapter.PolicyAdapter;
import com.valvavo.ucarselfdrive.adapter.RedeemRecordAdapter;
import com.valvavo.ucarselfdrive.adapter.RentOrderCarContractAdapter;
import com.valvavo.ucarselfdrive.adapter.RentOrderContractAdapter;
import com.valvavo.ucarselfdrive.adapter.ShortRentCarChooseAdapter;
import com.valvavo.ucarselfdrive.bean.LongRentCarInfo;
import com.valvavo.ucarselfdrive.bean.Policys;
import com.valvavo.ucarselfdrive.bean.RentOrderCarContractItemData;
import com.valvavo.ucarselfdrive.bean.RentOrderContractItemData;
import com.valvavo.ucarselfdrive.bean.response.RedeemRecordBean;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.valvavo.ucarselfdrive.TestSupport.text;
import static com.valvavo.ucarselfdrive.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh activity for each test, so getNextStartedActivity sees only the intents started
        // by that test's clicks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Gson fills private fields directly and accepts the lenient JSON used here, with unquoted
     * names and single quotes; the array becomes a fixed-size list for addSonList.
     */
    private static <T> List<T> beans(String json, Class<T[]> type) {
        return Arrays.asList(new Gson().fromJson(json, type));
    }

    @Test
    public void policyRowsFollowTheirStatus() {
        PolicyAdapter adapter = new PolicyAdapter(activity);
        // Beans are listed in status order, so the row index equals the status and indexes the
        // expected arrays below.
        adapter.addSonList(beans("[{status:'0'},{status:'1',policyId:'P1'},{status:'2',price:'30'},{status:'3'}]", Policys[].class));
        String[] texts = {"投保中", "参保中", "已结保", "投保失败"};
        int[] colors = {R.color.color_dc5050, R.color.color_dc5050, R.color.color_3dc1a5, R.color.black};
        int[] icons = {R.drawable.arrow_right, R.drawable.arrow_right, R.drawable.arrow_right_ing, R.drawable.risk_failed};
        // How many leading entries of rows are visible per status; for example, status 1 gives 2,
        // so the order and start-time rows are VISIBLE and the end-time and price rows GONE.
        int[] shownRows = {0, 2, 4, 0};
        int[] rows = {R.id.rl_policy_order, R.id.rl_policy_starttime, R.id.rl_policy_endtime, R.id.rl_policy_price};
        for (int status = 0; status < 4; status++) {
            View row = adapter.getView(status, null, null);
            assertEquals(texts[status], text(row, R.id.tv_policy_status));
            assertEquals(activity.getColor(colors[status]), ((TextView) row.findViewById(R.id.tv_policy_status)).getCurrentTextColor());
            // getCreatedFromResId tells which drawable resource the arrow was built from.
            assertEquals(icons[status], shadowOf(((ImageView) row.findViewById(R.id.iv_right_arrow)).getDrawable()).getCreatedFromResId());
            for (int i = 0; i < rows.length; i++) {
                assertEquals(i < shownRows[status] ? View.VISIBLE : View.GONE, row.findViewById(rows[i]).getVisibility());
            }
        }
        // Each field is checked only on a row where it is shown: policyId for status 1, price for
        // status 2.
        assertEquals("P1", text(adapter.getView(1, null, null), R.id.tv_policy_order));
        assertEquals("30", text(adapter.getView(2, null, null), R.id.tv_policy_money));
    }

    @Test
    public void redeemRowsShowTheirRecord() {
        RedeemRecordAdapter adapter = new RedeemRecordAdapter(activity);
        adapter.addSonList(beans("[{exchangeCode:'X1',exchangeStatusName:'已兑换',validityTimeStr:'2027-01-01',activityGoods:'代金券'}]", RedeemRecordBean[].class));
        View row = adapter.getView(0, null, null);
        assertEquals("X1", text(row, R.id.tv_redeem_code));
        assertEquals("已兑换", text(row, R.id.tx_redeem_status));
        assertEquals("2027-01-01", text(row, R.id.tv_time));
        assertEquals("代金券", text(row, R.id.tv_des));
    }

    @Test
    public void carContractRowOpensItsImagesFromTheFirst() throws Exception {
        // Serves the two contract images from HOST before the row is clicked.
        BackendServer.start();
        RentOrderCarContractAdapter adapter = new RentOrderCarContractAdapter(activity);
        adapter.addSonList(beans("[{contractName:'租车合同',contractPath:['" + UrlConstants.HOST + "image/c1','" + UrlConstants.HOST + "image/c2']}]",
                RentOrderCarContractItemData[].class));
        adapter.getView(0, null, null).performClick();
        // The click starts the viewer through the test activity; its recorded intent is replayed
        // to build the viewer.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConstractImageViewActivity.class.getName(), intent.getComponent().getClassName());
        ConstractImageViewActivity viewer = Robolectric.buildActivity(ConstractImageViewActivity.class, intent).setup().get();
        assertEquals("租车合同", text(viewer, R.id.tv_title));
        // The counter starts at the first of the two pages.
        assertEquals("1/2", text(viewer, R.id.tv_title_right));
        ImageView image = (ImageView) viewer.findViewById(R.id.iv_contract_image);
        // Images load asynchronously; the loop ends only once a BitmapDrawable is set, so the
        // first page has arrived before the tap.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        // A tap on the image moves to the next page, from 1/2 to 2/2.
        image.performClick();
        assertEquals("2/2", text(viewer, R.id.tv_title_right));
    }

    @Test
    public void orderContractRowOpensItsPreviewPage() {
        RentOrderContractAdapter adapter = new RentOrderContractAdapter(activity);
        // An empty contractName still yields the fixed title, and the path holds the characters /,
        // ?, = and & to exercise encoding.
        adapter.addSonList(beans("[{contractName:'',contractPath:'c/1.pdf?sig=a&exp=1'}]", RentOrderContractItemData[].class));
        adapter.getView(0, null, null).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("合同详情", intent.getStringExtra("TITLE"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("合同详情", text(page, R.id.tv_title));
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The path is URL-encoded and appended after fileUrl=: / becomes %2F, ? %3F, = %3D and &
        // %26. Only the requested URL is checked, so no backend is started.
        assertEquals(UrlConstants.CA_SIGNATURE_GETCONTRACT_PREVIEW_DOCUMENT_URL + "fileUrl=c%2F1.pdf%3Fsig%3Da%26exp%3D1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shortRentRowsShowElectricAndPetrolCars() throws Exception {
        BackendServer.start();
        ShortRentCarChooseAdapter adapter = new ShortRentCarChooseAdapter(activity);
        // Row 0 is an electric car with an empty distance limit. Row 1 is a petrol car that is
        // fully booked and on special offer, with oilCarInfo but no carBrand, carName or image.
        adapter.addSonList(beans("[{carBrand:'青禾',carName:'E5',carSiteNumber:'5座',distanceLimted:'',dayCommendPrice:'128',dayAveragePrice:'99',"
                + "carImageUrl:'" + UrlConstants.HOST + "image/e5'},"
                + "{oilCar:true,supportDCCharger:false,oilCarInfo:{brand:'远山',carInfoStr:'1.5L'},distanceLimted:'2500',dayCommendPrice:'90',dayAveragePrice:'95',"
                + "noCanCanBook:true,specialOfferCar:true}]", LongRentCarInfo[].class));
        List<LongRentCarInfo> calendars = new ArrayList<>();
        // Registered on the process-wide ListenerManager before the rows are built, and left set
        // after the test; the method reference records each car passed to showLongRentCarCalendar.
        ListenerManager.instance().setOnLongRentCarOperatorListener(calendars::add);
        View electric = adapter.getView(0, null, null);
        assertEquals("青禾", text(electric, R.id.tv_car_brand));
        assertEquals("E5", text(electric, R.id.tv_car_type));
        // An empty distanceLimted is shown as the no-limit text.
        assertEquals("不限里程", text(electric, R.id.tv_car_rent_limted_info));
        assertEquals("￥99/天", text(electric, R.id.tv_car_average_pice));
        assertEquals(View.VISIBLE, electric.findViewById(R.id.rl_common_price).getVisibility());
        // supportDCCharger is absent and so false, which shows the no-DC-charging notice on this
        // electric row.
        assertEquals(View.VISIBLE, electric.findViewById(R.id.tv_not_support_dc_charge).getVisibility());
        assertEquals(View.GONE, electric.findViewById(R.id.rl_no_car_can_book_layout).getVisibility());
        ImageView image = (ImageView) electric.findViewById(R.id.iv_car_image);
        assertEquals(R.drawable.iv_car_icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        // getCreatedFromResId becomes -1 once the drawable is no longer built from a resource, so
        // the placeholder has been replaced.
        waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == -1);

        View petrol = adapter.getView(1, null, null);
        // For a petrol car, oilCarInfo.brand fills the type field and carInfoStr fills the
        // seat-number field.
        assertEquals("远山", text(petrol, R.id.tv_car_type));
        assertEquals("1.5L", text(petrol, R.id.tv_car_site_number));
        // A number in distanceLimted, here 2500, is placed into the limit text.
        assertEquals("限行2500公里/月", text(petrol, R.id.tv_car_rent_limted_info));
        // The DC notice is hidden on the petrol row even though supportDCCharger is false.
        assertEquals(View.GONE, petrol.findViewById(R.id.tv_not_support_dc_charge).getVisibility());
        // INVISIBLE rather than GONE, so the hidden price row keeps its space in the layout.
        assertEquals(View.INVISIBLE, petrol.findViewById(R.id.rl_common_price).getVisibility());
        // specialOfferCar true shows the discount label, and noCanCanBook true shows the
        // fully-booked layout.
        assertEquals(View.VISIBLE, petrol.findViewById(R.id.tv_discount_lable).getVisibility());
        assertEquals(View.VISIBLE, petrol.findViewById(R.id.rl_no_car_can_book_layout).getVisibility());
        petrol.findViewById(R.id.tv_price_calendar).performClick();
        // The listener receives the very bean bound to row 1, not a copy.
        assertSame(adapter.getItem(1), calendars.get(0));
    }
}
