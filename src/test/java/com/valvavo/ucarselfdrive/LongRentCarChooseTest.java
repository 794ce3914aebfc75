/*
 * End-to-end Robolectric tests of the long-rent car type list and its order submit screen, run
 * against backend.BackendServer after signIn. params() and open() build the intent that carries a
 * LongRentTempParams. cars() pulls the list's adapter, and tap() clicks a data row. Replies arrive
 * asynchronously, so each step waits on a condition before asserting. Stock is read back from the
 * server to confirm what an order changed.
 */
package com.valvavo.ucarselfdrive;

import android.content.Intent;
import android.view.View;

import com.android.applibrary.ui.view.XListView;
import com.valvavo.ucarselfdrive.actitvity.LongRentCarChooseActivity2;
import com.valvavo.ucarselfdrive.actitvity.LongRentOrderSubmitActivity;
import com.valvavo.ucarselfdrive.adapter.LongRentCarChooseAdapter2;
import com.valvavo.ucarselfdrive.bean.request.LongRentTempParams;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.UserDataManager;
import com.wlzl.dongjianchuxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.valvavo.ucarselfdrive.TestSupport.adapterOf;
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
public class LongRentCarChooseTest {

    /**
     * Begin time and the 3-month term are fixed; a null car type is used for the list screen, and
     * a set one for a direct submit.
     */
    static LongRentTempParams params(String operatorId, String carTypeId) {
        LongRentTempParams params = new LongRentTempParams();
        params.setBeginTime("2027-01-01 10:00:00");
        params.setCityOperatorId(operatorId);
        params.setMonths(3);
        params.setCarTypeId(carTypeId);
        return params;
    }

    static LongRentCarChooseActivity2 open(String operatorId) {
        Intent intent = new Intent().putExtra("long_rent_temp_params", params(operatorId, null));
        return Robolectric.buildActivity(LongRentCarChooseActivity2.class, intent).setup().get();
    }

    private static LongRentCarChooseAdapter2 cars(LongRentCarChooseActivity2 screen) {
        return (LongRentCarChooseAdapter2) adapterOf((XListView) screen.findViewById(R.id.xl_list_car_choose));
    }

    private static void tap(LongRentCarChooseActivity2 screen, int row) {
        XListView list = (XListView) screen.findViewById(R.id.xl_list_car_choose);
        // XListView positions count the header row as position 0, so data row n is position n + 1.
        list.performItemClick(null, row + 1, 0);
    }

    @Test
    public void anAvailableTypeOpensItsOrderWhichTakesOneFromStock() throws Exception {
        BackendServer server = signIn();
        LongRentCarChooseActivity2 screen = open("op_bj");
        LongRentCarChooseAdapter2 cars = cars(screen);
        waitFor(() -> cars.getCount() == 2);
        assertFalse(cars.getItem(0).getCarInfo().isOilCar());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_gasoline).getVisibility());
        tap(screen, 0);
        // The order screen starts asynchronously, so the test waits until an intent is queued and
        // only then takes it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(LongRentOrderSubmitActivity.class.getName(), intent.getComponent().getClassName());

        LongRentOrderSubmitActivity order = Robolectric.buildActivity(LongRentOrderSubmitActivity.class, intent).setup().get();
        assertTrue(text(order, R.id.tv_order_info).contains("bj_e1"));
        assertTrue(text(order, R.id.tv_order_info).contains("3个月"));
        order.findViewById(R.id.tv_submit_order).performClick();
        waitFor(order::isFinishing);
        assertTrue(screen.isFinishing());
        // Submitting finishes both the order screen and the list screen, and leaves bj_e1 with no
        // stock at op_bj.
        assertEquals(0, server.stock("op_bj", "bj_e1"));
    }

    @Test
    public void bookedTypesStayPutAndTheListFollowsTheBackend() throws Exception {
        signIn();
        LongRentCarChooseActivity2 screen = open("op_bj");
        LongRentCarChooseAdapter2 cars = cars(screen);
        waitFor(() -> cars.getCount() == 2);
        assertTrue(cars.getItem(1).hasBookedFull());
        // A fully booked type is still listed and shows the no-car overlay; tapping it starts
        // nothing.
        assertEquals(View.VISIBLE, cars.getView(1, null, null).findViewById(R.id.rl_no_car_can_book_layout).getVisibility());
        tap(screen, 1);
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the last one is ordered elsewhere: the stock check finds none and the list reloads
        ListenerManager.instance().setOnLongRentSubmitListener(null);
        LongRentOrderSubmitActivity order = Robolectric.buildActivity(LongRentOrderSubmitActivity.class,
                new Intent().putExtra("long_rent_temp_params", params("op_bj", "bj_e1"))).setup().get();
        order.findViewById(R.id.tv_submit_order).performClick();
        waitFor(order::isFinishing);
        tap(screen, 0);
        waitFor(() -> cars.getItem(0).hasBookedFull());
        assertNull(shadowOf(screen).getNextStartedActivity());

        BackendServer.start();
        // After the backend is started again, a 300-pixel pull-to-refresh reloads the list and the
        // first type is bookable once more.
        TestSupport.pull((XListView) screen.findViewById(R.id.xl_list_car_choose), 300);
        waitFor(() -> !cars.getItem(0).hasBookedFull());

        // The petrol filter narrows the list to one type, whose name and engine text are checked.
        screen.findViewById(R.id.tv_gasoline).performClick();
        waitFor(() -> cars.getCount() == 1);
        View petrol = cars.getView(0, null, null);
        assertEquals("远山", text(petrol, R.id.tv_car_type));
        assertEquals("1.5L 自动 5座", text(petrol, R.id.tv_car_site_number));
    }

    @Test
    public void aTapBeforeSignInGoesOnOnceTheUserSignsIn() throws Exception {
        BackendServer.start();
        UserDataManager.instance().setUserInfo(null);
        LongRentCarChooseActivity2 screen = open("op_bj");
        LongRentCarChooseAdapter2 cars = cars(screen);
        waitFor(() -> cars.getCount() == 2);
        // While signed out, the tap is held rather than dropped: nothing starts until signIn, and
        // then the order screen opens for the type that was tapped.
        tap(screen, 0);
        settle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        signIn();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        LongRentTempParams chosen = (LongRentTempParams) shadowOf(screen).getNextStartedActivity().getSerializableExtra("long_rent_temp_params");
        assertEquals("bj_e1", chosen.getCarTypeId());
    }
}
