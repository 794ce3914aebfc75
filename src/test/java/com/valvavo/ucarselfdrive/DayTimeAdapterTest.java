/*
 * Robolectric tests of a calendar day-grid adapter. setUp builds a list of 63 cells, resets the
 * static start and stop days in Constants, records every begin/end pair given to the first-data
 * listener, and counts UpdataCalendar events posted on EventBus. Each test builds an adapter
 * through adapter(), then binds or taps cells by list position. It checks the cell views, the
 * range left in Constants, the recorded pairs and the event count. Constants and ListenerManager
 * hold static state that outlives a test, so setUp has to reset it every time. tearDown
 * unregisters so an old test instance stops receiving events.
 */
package com.valvavo.ucarselfdrive;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.applibrary.bean.ActivityBean;
import com.android.applibrary.bean.DayTimeEntity;
import com.android.applibrary.bean.UpdataCalendar;
import com.valvavo.ucarselfdrive.adapter.DayTimeAdapter;
import com.valvavo.ucarselfdrive.adapter.DayTimeViewHolder;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.utils.Constants;
import com.wlzl.dongjianchuxing.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DayTimeAdapterTest {
    private Activity activity;
    /**
     * Cell list handed to the adapter; an index here is the adapter position, so position 12 is 12
     * December 2026 and position 41 is 10 January 2027.
     */
    private final ArrayList<DayTimeEntity> days = new ArrayList<>();
    /**
     * One begin/end pair per call of the first-data listener, in call order.
     */
    private final List<DayTimeEntity[]> firsted = new ArrayList<>();
    /**
     * Number of UpdataCalendar events seen since setUp.
     */
    private int updates;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Start year 0 and stop year -1 are the "nothing chosen" markers the tests assert against
        // later, for example stopDay.getYear() == -1 after a tap that sets no end.
        Constants.startDay = new DayTimeEntity(0, 0, 0, 0, false, "", "");
        Constants.stopDay = new DayTimeEntity(-1, -1, -1, -1, false, "", "");
        // position 0 pads the grid; December 2026 is month 0 (positions 1-31), January 2027 month 1 (32-62)
        days.add(new DayTimeEntity(0, 12, 2026, 0, false, "", ""));
        for (int day = 1; day <= 31; day++) {
            // Day 25 gets the true flag (its tv_special shows), day 20 gets an empty price (its
            // price view is invisible), and day 24 gets "1" in the last field (it shows 已订满).
            // Every other December day costs 299.
            days.add(new DayTimeEntity(day, 12, 2026, 0, day == 25, day == 20 ? "" : "299", day == 24 ? "1" : ""));
        }
        for (int day = 1; day <= 31; day++) {
            // January days have month position 1 and price 199; Jan 1 is position 32, so Jan 9 is
            // 40 and Jan 31 is 62.
            days.add(new DayTimeEntity(day, 1, 2027, 1, false, "199", ""));
        }
        ListenerManager.instance().setOnDataFirstListener((begin, end) -> firsted.add(new DayTimeEntity[]{begin, end}));
        // Needed for onUpdataCalendar to be called at all.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpdataCalendar(UpdataCalendar event) {
        updates++;
    }

    private DayTimeAdapter adapter(String endDate, List<ActivityBean> shortcuts, boolean enable, boolean reRent) {
        // The selectable range 20261205 to 20270120 is the same in every test, and so is the start
        // date 2026-12-10. Only the end date, the shortcut list, the enable flag and the re-rent
        // flag vary.
        return new DayTimeAdapter(20261205, 20270120, "2026-12-10 00:00:00", endDate, days, activity, shortcuts, enable, reRent);
    }

    private DayTimeViewHolder bind(DayTimeAdapter adapter, int position) {
        // A new holder is made for each bind, so each call inflates a fresh cell unless a test
        // rebinds a holder itself.
        DayTimeViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private void tap(DayTimeAdapter adapter, int position) {
        // The click is made on the holder that was just bound, so the click handler has to be
        // attached during onBindViewHolder.
        bind(adapter, position).select_ly_day.performClick();
    }

    private static String day(DayTimeEntity entity) {
        // No zero padding, so 9 January 2027 reads "2027-1-9".
        return entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay();
    }

    @Test
    public void cellsShowTheirDayAndTapsChooseTheRange() {
        TextView shortcut = new TextView(activity);
        ActivityBean activityBean = new ActivityBean(shortcut);
        activityBean.setSelect(true);
        DayTimeAdapter adapter = adapter("2027-01-10 00:00:00", Collections.singletonList(activityBean), true, false);
        DayTimeViewHolder priced = null;
        // Binds every cell from 0 to 62 and keeps only the holder for position 12.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            DayTimeViewHolder holder = bind(adapter, position);
            priced = position == 12 ? holder : priced;
        }
        assertEquals("12", priced.select_txt_day.getText().toString());
        assertEquals("￥299", priced.tv_one_day_money.getText().toString());
        // The listener fires once, even though all 63 cells were bound.
        assertEquals(1, firsted.size());
        assertEquals("2026-12-10", day(firsted.get(0)[0]));
        assertEquals("2027-1-10", day(firsted.get(0)[1]));
        // End date 2027-01-10 falls on position 41, which is 31 December cells after position 0
        // plus 10.
        assertEquals(41, firsted.get(0)[1].getDayPosition());

        tap(adapter, 12);
        tap(adapter, 15);
        assertEquals("2026-12-12", day(Constants.startDay));
        assertEquals("2026-12-15", day(Constants.stopDay));
        // Each of the two taps posts one UpdataCalendar event.
        assertEquals(2, updates);
        // The shortcut was marked selected before the taps, and afterwards its text colour is
        // black_back.
        assertEquals(activity.getColor(R.color.black_back), shortcut.getCurrentTextColor());
    }

    @Test
    public void cellsMarkBookedSpecialAndPaddingDays() {
        DayTimeAdapter adapter = adapter("2027-01-10 00:00:00", new ArrayList<>(), true, false);
        assertEquals("已订满", bind(adapter, 24).tv_one_day_money.getText().toString());
        assertEquals(View.VISIBLE, bind(adapter, 25).tv_special.getVisibility());
        assertEquals(View.INVISIBLE, bind(adapter, 20).tv_one_day_money.getVisibility());
        DayTimeViewHolder reused = bind(adapter, 15);
        // Rebinding a holder that showed day 15 to padding position 0 must disable the cell and
        // blank its text, so binding has to clear state left over from a real day.
        adapter.onBindViewHolder(reused, 0);
        assertFalse(reused.select_ly_day.isEnabled());
        assertEquals("", reused.select_txt_day.getText().toString());
    }

    @Test
    public void laterTapsMoveOrResetTheRange() {
        DayTimeAdapter adapter = adapter("2027-01-10 00:00:00", new ArrayList<>(), true, false);
        tap(adapter, 15);
        // A tap before the current start moves the start and leaves no end.
        tap(adapter, 12);
        assertEquals("2026-12-12", day(Constants.startDay));
        assertEquals(-1, Constants.stopDay.getYear());
        // Tapping the start day again sets no end until one-day rentals are allowed.
        tap(adapter, 12);
        assertEquals(-1, Constants.stopDay.getYear());
        adapter.setCanChooseOneDay(true);
        tap(adapter, 12);
        assertEquals("2026-12-12", day(Constants.stopDay));
        // With a full range already chosen, a new tap starts over: Jan 9 becomes the start and the
        // end is cleared.
        tap(adapter, 40);
        assertEquals("2027-1-9", day(Constants.startDay));
        assertEquals(-1, Constants.stopDay.getYear());
        // An earlier day again replaces the start instead of becoming the end.
        tap(adapter, 14);
        assertEquals("2026-12-14", day(Constants.startDay));
        tap(adapter, 40);
        assertEquals("2027-1-9", day(Constants.stopDay));
    }

    @Test
    public void tapsOutsideTheAllowedDatesOrWhenDisabledChangeNothing() {
        // Position 2 is 2 December, before 20261205, and position 62 is 31 January, after
        // 20270120. The third adapter is disabled. None of these taps changes the start or posts
        // an event.
        tap(adapter("2027-01-10 00:00:00", new ArrayList<>(), true, false), 2);
        tap(adapter("2027-01-10 00:00:00", new ArrayList<>(), true, false), 62);
        tap(adapter("2027-01-10 00:00:00", new ArrayList<>(), false, false), 12);
        assertEquals(0, Constants.startDay.getYear());
        assertEquals(0, updates);
    }

    @Test
    public void rentingAgainKeepsTheStartAndNeedsTheMinimumDays() {
        DayTimeAdapter adapter = adapter("2027-01-10 00:00:00", new ArrayList<>(), true, true);
        // Re-rent mode with a minimum of 3 and the start preset to 12 December. A tap on Dec 14 is
        // two days on and sets no end; Dec 15 is three days on and is accepted.
        adapter.setLestDays(3);
        Constants.startDay = new DayTimeEntity(12, 12, 2026, 0, false, "", "");
        tap(adapter, 14);
        assertEquals(-1, Constants.stopDay.getYear());
        tap(adapter, 15);
        assertEquals("2026-12-15", day(Constants.stopDay));
        tap(adapter, 35);
        // In re-rent mode the start stays fixed, and a later tap only moves the end.
        assertEquals("2026-12-12", day(Constants.startDay));
        assertEquals("2027-1-4", day(Constants.stopDay));
    }

    @Test
    public void anEndDayOutsideTheCellsIsBuiltFromTheEndDate() {
        DayTimeAdapter adapter = adapter("2027-03-05 00:00:00", new ArrayList<>(), true, false);
        bind(adapter, 10);
        bind(adapter, 62);
        // 5 March 2027 has no cell, yet the reported end pair still carries that date and month
        // position 3.
        assertEquals("2027-3-5", day(firsted.get(0)[1]));
        assertEquals(3, firsted.get(0)[1].getMonthPosition());
    }
}
