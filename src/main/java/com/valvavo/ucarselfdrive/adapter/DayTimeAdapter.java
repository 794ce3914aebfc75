/*
 * Renders a month grid of rental days and turns taps into a start/stop date range. Each cell is
 * bound from a DayTimeEntity: a price or fully-booked label, a day number or a blank placeholder
 * (day 0), gray text when outside the starttime–endtime window, and a background chosen by where
 * the day sits relative to the range. The range lives in the shared static Constants.startDay and
 * Constants.stopDay. A tap rewrites them and then posts an UpdataCalendar event through EventBus.
 * Binding reads the same two objects, so a cell shows a new selection only after it is bound
 * again. During binding, the cells matching beginDate and endDate are captured, and when the last
 * position binds they are passed to the listener registered in ListenerManager.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.applibrary.bean.ActivityBean;
import com.android.applibrary.bean.DayTimeEntity;
import com.android.applibrary.bean.UpdataCalendar;
import com.android.applibrary.utils.TimeUtils;
import com.android.applibrary.utils.Utils;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.utils.Constants;
import com.wlzl.dongjianchuxing.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Selection sentinels used throughout: a startDay year of 0 means no start is chosen, and a
 * stopDay year of -1 (with day, month and both positions also -1) means no stop is chosen.
 */
public class DayTimeAdapter extends RecyclerView.Adapter<DayTimeViewHolder> {

    //一天的数据
    private ArrayList<DayTimeEntity> days;
    //开始时间
    private long starttime = 0;
    //结束时间
    private long endtime = 0;
    private Context context;

    /**
     * Expected as yyyy-MM-dd strings, optionally followed by 00:00:00. Binding strips that suffix
     * and the dashes to get a key such as 20180305, and the last-position step reads year, month
     * and day from the fixed substrings 0-4, 5-7 and 8-10.
     */
    private String beginDate;
    private String endDate;
    /**
     * Copies of the cells whose key matches beginDate and endDate, with the adapter position
     * stored as day position. Each stays null until its matching cell has been bound at least
     * once.
     */
    private DayTimeEntity beginDTEntity;
    private DayTimeEntity endDTEntity;
    /**
     * Activity labels whose selected flag, text color and background are reset on every accepted
     * tap.
     */
    private List<ActivityBean> activitySTextViewList;
    //是否可以点击
    private boolean isEnable;
    // 是否是续租
    private boolean isReRent;
    //可以租的日历最小边界
    private int todayInt;
    //最小租赁天数
    private int lestDays = 0;
    //最多租赁天数
    private int mostDays = 0;
    //是否可以只续一天
    private boolean canChooseOneDay = false;

    /**
     * starttime and endtime are compared with yyyyMMdd integers built from each cell, so they must
     * use the same numeric form, e.g. 20180305. isReRent switches to renewal rules: prices are
     * hidden, the earliest pickable day is offset by lestDays, and once both ends exist a tap
     * moves only the stop day.
     */
    public DayTimeAdapter(long starttime, long endtime, String beginDate, String endDate,
                          ArrayList<DayTimeEntity> days, Context context,
                          List<ActivityBean> activitySTextViewList, boolean isEnable, boolean isReRent) {
        this.days = days;
        this.context = context;
        this.starttime = starttime;
        this.endtime = endtime;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.isEnable = isEnable;
        this.isReRent = isReRent;
        this.activitySTextViewList = activitySTextViewList;
    }

    @Override
    public DayTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycler_selectday, parent, false);
        return new DayTimeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DayTimeViewHolder holder, final int position) {

        // Label priority: a hasLast of "1" wins and shows the fully-booked text. Otherwise the
        // cost is shown only when it is non-empty and this is not a renewal. Otherwise the label
        // is hidden but keeps its space.
        final DayTimeEntity dayTimeEntity = days.get(position);
        if ("1".equals(dayTimeEntity.getHasLast())) {
            holder.tv_one_day_money.setVisibility(View.VISIBLE);
            holder.tv_one_day_money.setText("已订满");
            holder.tv_one_day_money.setTextColor(context.getResources().getColor(R.color.status_fail_color));
        } else if (!Utils.isEmpty(dayTimeEntity.getDayCost()) && !isReRent) {
            holder.tv_one_day_money.setVisibility(View.VISIBLE);
            holder.tv_one_day_money.setText("￥"+dayTimeEntity.getDayCost());
            holder.tv_one_day_money.setTextColor(context.getResources().getColor(R.color.black_theme));
        } else {
            holder.tv_one_day_money.setVisibility(View.INVISIBLE);
        }

        // Day 0 marks a padding cell in the month grid. It gets blank text, is disabled, gets the
        // plain background and has its labels hidden.
        if (0 != dayTimeEntity.getDay()) {
            holder.select_txt_day.setText(dayTimeEntity.getDay() + "");
            holder.select_ly_day.setEnabled(true);
            if (dayTimeEntity.isSpecial()) {
                holder.tv_special.setVisibility(View.VISIBLE);
                // Both branches reapply the same color rule as the label block above; only the
                // special marker's visibility differs.
                holder.tv_one_day_money.setTextColor(context.getResources().getColor("1".equals(dayTimeEntity.getHasLast()) ? R.color.status_fail_color : R.color.black_theme));
            } else {
                holder.tv_special.setVisibility(View.INVISIBLE);
                holder.tv_one_day_money.setTextColor(context.getResources().getColor("1".equals(dayTimeEntity.getHasLast()) ? R.color.status_fail_color : R.color.black_theme));
            }
        } else {
            holder.select_txt_day.setText("");
            holder.select_ly_day.setEnabled(false);
            holder.select_ly_day.setBackgroundResource(R.color.color_background_middle);
            holder.tv_special.setVisibility(View.INVISIBLE);
            holder.tv_one_day_money.setVisibility(View.INVISIBLE);
        }

        //在开始和结束时间内使之可点击
        int chosedate = Integer.valueOf(dayTimeEntity.getYear() + dealDate(dayTimeEntity.getMonth()) + dealDate(dayTimeEntity.getDay()));
        // chosedate joins the year with the zero-padded month and day, so 2018, 3, 5 becomes
        // 20180305. Because of that ordering, integer comparison against starttime and endtime
        // follows calendar order.
        boolean outOfRange = chosedate < starttime || endtime < chosedate;
        if (outOfRange) {//变灰色
            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
        } else {// 变黑色
            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_theme));
        }

        //设置一个整个item的点击监听器
        holder.select_ly_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isEnable false a tap does nothing at all. The window check is repeated at
                // tap time using the same yyyyMMdd key.
                if (isEnable) {//如果不可点直接返回
                    //把点击的日期转为整数
                    int chosedate = Integer.valueOf(dayTimeEntity.getYear() + dealDate(dayTimeEntity.getMonth()) + dealDate(dayTimeEntity.getDay()));
                    if (chosedate < starttime || endtime < chosedate) {//不可点
                        return;
                    }
                    // On renewal, the earliest pickable day is startDay plus lestDays. A tap
                    // before it is ignored.
                    if (isReRent) {
                        String canChoose = null;
                        try {
                            // The start date is built without zero padding, e.g. "2018-3-5
                            // 00:00:00", and TimeUtils.plusDay parses it.
                            canChoose = TimeUtils.plusDay(lestDays, Constants.startDay.getYear() + "-" + Constants.startDay.getMonth() + "-" + Constants.startDay.getDay() + " 00:00:00");
                            // Assumes plusDay returns a yyyy-MM-dd prefix. For example,
                            // "2018-03-08" gives 2018*10000 + 3*100 + 8 = 20180308, which is
                            // compared with chosedate.
                            int startChooseDay = Integer.valueOf(canChoose.substring(0, 4)) * 10000 + Integer.valueOf(canChoose.substring(5, 7)) * 100 + Integer.valueOf(canChoose.substring(8, 10));
                            if (chosedate < startChooseDay) {
                                return;
                            }
                        } catch (ParseException e) {
                            // If parsing fails, the minimum-day check is skipped and the tap
                            // continues into the selection logic.
                            e.printStackTrace();
                        }
                    }

                    // Any manual date pick deselects every activity label and restores its
                    // unselected look.
                    for (ActivityBean activityBean : activitySTextViewList) {
                        activityBean.setSelect(false);
                        activityBean.getTextView().setTextColor(context.getResources().getColor(R.color.black_back));
                        activityBean.getTextView().setBackgroundResource(R.drawable.un_fete_background);
                    }

                    // Three-state selection. With no start yet, the tapped day becomes the start.
                    // With a start but no stop, a later day becomes the stop and anything else
                    // restarts the range. With both set, the behavior depends on isReRent. Dates
                    // are compared field by field: year, then month, then day.
                    if (Constants.startDay.getYear() == 0) {//未选择开始时间
                        Constants.startDay.setDay(dayTimeEntity.getDay());
                        Constants.startDay.setMonth(dayTimeEntity.getMonth());
                        Constants.startDay.setYear(dayTimeEntity.getYear());
                        Constants.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                        Constants.startDay.setDayPosition(position);
                    } else if (Constants.startDay.getYear() > 0 && Constants.stopDay.getYear() == -1) {
                        //已选择开始时间，未选择结束时间
                        if (dayTimeEntity.getYear() > Constants.startDay.getYear()) {//点击的是比开始时间大的年份
                            // Any day in a later year is later than the start, so it becomes the
                            // stop whatever its month and day.
                            Constants.stopDay.setDay(dayTimeEntity.getDay());
                            Constants.stopDay.setMonth(dayTimeEntity.getMonth());
                            Constants.stopDay.setYear(dayTimeEntity.getYear());
                            Constants.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                            Constants.stopDay.setDayPosition(position);
                        } else if (dayTimeEntity.getYear() == Constants.startDay.getYear()) {//点击的是和开始时间一样的年份
                            // Same year, later month: the day becomes the stop without looking at
                            // the day number.
                            if (dayTimeEntity.getMonth() > Constants.startDay.getMonth()) {//都一年了，点击的月份大于开始时间
                                Constants.stopDay.setDay(dayTimeEntity.getDay());
                                Constants.stopDay.setMonth(dayTimeEntity.getMonth());
                                Constants.stopDay.setYear(dayTimeEntity.getYear());
                                Constants.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                Constants.stopDay.setDayPosition(position);
                            } else if (dayTimeEntity.getMonth() == Constants.startDay.getMonth()) {//月选择的还一样
                                if (dayTimeEntity.getDay() > Constants.startDay.getDay()) { //点击的是比开始天数大的天数
                                    Constants.stopDay.setDay(dayTimeEntity.getDay());
                                    Constants.stopDay.setMonth(dayTimeEntity.getMonth());
                                    Constants.stopDay.setYear(dayTimeEntity.getYear());
                                    Constants.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                    Constants.stopDay.setDayPosition(position);
                                } else if (canChooseOneDay && dayTimeEntity.getDay() == Constants.startDay.getDay()) { //可以租借一天
                                    Constants.stopDay.setDay(dayTimeEntity.getDay());
                                    Constants.stopDay.setMonth(dayTimeEntity.getMonth());
                                    Constants.stopDay.setYear(dayTimeEntity.getYear());
                                    Constants.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                    Constants.stopDay.setDayPosition(position);
                                    Constants.startDay.setDay(dayTimeEntity.getDay());
                                    Constants.startDay.setMonth(dayTimeEntity.getMonth());
                                    Constants.startDay.setYear(dayTimeEntity.getYear());
                                    Constants.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                    Constants.startDay.setDayPosition(position);
                                } else {//点击小于等于开始天数的天数，开始天数更改，结束天数重置
                                    // Tapping the start day again (without one-day rentals) or an
                                    // earlier day in the same month moves the start there and
                                    // clears the stop back to its -1 sentinel.
                                    Constants.stopDay.setDay(-1);
                                    Constants.stopDay.setMonth(-1);
                                    Constants.stopDay.setYear(-1);
                                    Constants.stopDay.setMonthPosition(-1);
                                    Constants.stopDay.setDayPosition(-1);
                                    Constants.startDay.setDay(dayTimeEntity.getDay());
                                    Constants.startDay.setMonth(dayTimeEntity.getMonth());
                                    Constants.startDay.setYear(dayTimeEntity.getYear());
                                    Constants.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                    Constants.startDay.setDayPosition(position);
                                }
                            } else {//月份重新选择小于开始的月份，开始月份更改，结束清空
                                // An earlier month in the same year restarts the range from the
                                // tapped day.
                                Constants.startDay.setDay(dayTimeEntity.getDay());
                                Constants.startDay.setMonth(dayTimeEntity.getMonth());
                                Constants.startDay.setYear(dayTimeEntity.getYear());
                                Constants.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                Constants.startDay.setDayPosition(position);
                                Constants.stopDay.setDay(-1);
                                Constants.stopDay.setMonth(-1);
                                Constants.stopDay.setYear(-1);
                                Constants.stopDay.setMonthPosition(-1);
                                Constants.stopDay.setDayPosition(-1);
                            }
                        } else {//年份重新选择小于开始的年份，开始年份更改，结束清空
                            // An earlier year restarts the range from the tapped day.
                            Constants.startDay.setDay(dayTimeEntity.getDay());
                            Constants.startDay.setMonth(dayTimeEntity.getMonth());
                            Constants.startDay.setYear(dayTimeEntity.getYear());
                            Constants.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                            Constants.startDay.setDayPosition(position);
                            Constants.stopDay.setDay(-1);
                            Constants.stopDay.setMonth(-1);
                            Constants.stopDay.setYear(-1);
                            Constants.stopDay.setMonthPosition(-1);
                            Constants.stopDay.setDayPosition(-1);
                        }
                    } else if (Constants.startDay.getYear() > 0 && Constants.stopDay.getYear() > 1) {//已选择开始时间，已选择结束时间
                        // On renewal the start is fixed, so any accepted tap replaces only the
                        // stop day. Otherwise a tap starts a new range and clears the stop.
                        if (isReRent) {
                            //再重此状态下，开始时间不可选择，直接设置结束时间
                            Constants.stopDay.setDay(dayTimeEntity.getDay());
                            Constants.stopDay.setMonth(dayTimeEntity.getMonth());
                            Constants.stopDay.setYear(dayTimeEntity.getYear());
                            Constants.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                            Constants.stopDay.setDayPosition(position);
                        } else {
                            //重新选择开始时间，结束时间需重置
                            Constants.startDay.setDay(dayTimeEntity.getDay());
                            Constants.startDay.setMonth(dayTimeEntity.getMonth());
                            Constants.startDay.setYear(dayTimeEntity.getYear());
                            Constants.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                            Constants.startDay.setDayPosition(position);
                            Constants.stopDay.setDay(-1);
                            Constants.stopDay.setMonth(-1);
                            Constants.stopDay.setYear(-1);
                            Constants.stopDay.setMonthPosition(-1);
                            Constants.stopDay.setDayPosition(-1);
                        }
                    }
                    // Posted after every enabled, in-window tap, even when none of the state
                    // branches matched and nothing changed.
                    EventBus.getDefault().post(new UpdataCalendar(true));
                }
            }
        });

        //用于保存开始时间和结束时间
        if ((dayTimeEntity.getYear() + dealDate(dayTimeEntity.getMonth()) + dealDate(dayTimeEntity.getDay())).equals(
                beginDate.replace("00:00:00", "").replace("-", "").trim())) {
            // Stores a fresh entity, not the bound one. For example, beginDate "2018-03-05
            // 00:00:00" becomes "20180305" and matches the cell for 2018, 3, 5. The adapter
            // position is recorded as its day position.
            beginDTEntity = new DayTimeEntity(dayTimeEntity.getDay(), dayTimeEntity.getMonth(), dayTimeEntity.getYear(), dayTimeEntity.getMonthPosition(), false, "", "");
            beginDTEntity.setDayPosition(position);
        }
        if ((dayTimeEntity.getYear() + dealDate(dayTimeEntity.getMonth()) + dealDate(dayTimeEntity.getDay())).equals(
                endDate.replace("00:00:00", "").replace("-", "").trim())) {
            endDTEntity = new DayTimeEntity(dayTimeEntity.getDay(), dayTimeEntity.getMonth(), dayTimeEntity.getYear(), dayTimeEntity.getMonthPosition(), false, "", "");
            endDTEntity.setDayPosition(position);
        }


        // A cell that is both start and stop is a single-day range and gets the combined
        // start/stop background.
        if (Constants.startDay.getYear() == dayTimeEntity.getYear() && Constants.startDay.getMonth() == dayTimeEntity.getMonth() && Constants.startDay.getDay() == dayTimeEntity.getDay()
                && Constants.stopDay.getYear() == dayTimeEntity.getYear() && Constants.stopDay.getMonth() == dayTimeEntity.getMonth() && Constants.stopDay.getDay() == dayTimeEntity.getDay()) {
            // todayInt uses the same yyyyMMdd form, e.g. 2018, 3, 5 gives 20180305. On renewal,
            // days on or after today keep dark text and days before it are grayed.
            if (isReRent && (dayTimeEntity.getYear() * 10000 + dayTimeEntity.getMonth() * 100 + dayTimeEntity.getDay()) >= todayInt) {
                holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_startstop);
                holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
            } else {
                if (isReRent) {
                    holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                } else {
                    holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                }
                holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_startstop);
            }
        } else if (Constants.startDay.getYear() == dayTimeEntity.getYear() && Constants.startDay.getMonth() == dayTimeEntity.getMonth() && Constants.startDay.getDay() == dayTimeEntity.getDay()) {// 选的最开始的一天 背景颜色不一样
            // Start day while the stop is still cleared (day -1): the start is shown alone with
            // the combined background. Renewal days before today use the renewal variant of that
            // background.
            if (-1 == Constants.stopDay.getDay()) {
                if (isReRent && (dayTimeEntity.getYear() * 10000 + dayTimeEntity.getMonth() * 100 + dayTimeEntity.getDay()) >= todayInt) {
                    holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_startstop);
                    holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                } else {

                    if (isReRent) {
                        holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                    } else {
                        holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                    }
                    holder.select_ly_day.setBackgroundResource(isReRent ? R.drawable.bg_rerent_time_startstop : R.drawable.bg_time_startstop);
                }
            } else {
                // Start day of a full range: renewal days from today on get white text on the
                // start background. Earlier renewal days are grayed with the renewal start
                // background. Non-renewal days keep dark text.
                if (isReRent && (dayTimeEntity.getYear() * 10000 + dayTimeEntity.getMonth() * 100 + dayTimeEntity.getDay()) >= todayInt) {
                    holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_start);
                    holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.white));
                } else if (isReRent) {
                    holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                    holder.select_ly_day.setBackgroundResource(R.drawable.bg_rerent_time_start);
                } else {
                    holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                    holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_start);
                }
            }
        } else if (Constants.stopDay.getYear() == dayTimeEntity.getYear() && Constants.stopDay.getMonth() == dayTimeEntity.getMonth() && Constants.stopDay.getDay() == dayTimeEntity.getDay()) {// 选的最后的一天 背景颜色不一样
            // Stop day of a range, styled with the same today split as the start day but using the
            // stop backgrounds.
            if (isReRent && (dayTimeEntity.getYear() * 10000 + dayTimeEntity.getMonth() * 100 + dayTimeEntity.getDay()) >= todayInt) {
                holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_stop);
                holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
            } else if (isReRent) {
                holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                holder.select_ly_day.setBackgroundResource(R.drawable.bg_rerent_time_stop);
            } else {
                holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_stop);
            }
        } else if (dayTimeEntity.getMonthPosition() >= Constants.startDay.getMonthPosition() && dayTimeEntity.getMonthPosition() <= Constants.stopDay.getMonthPosition()) {
            // Month positions let a range span several months. Only cells whose month lies between
            // the start and stop months can be filled. While the stop is cleared its month
            // position is -1, so no cell with a non-negative month position passes this test.
            if (dayTimeEntity.getMonthPosition() == Constants.startDay.getMonthPosition() && dayTimeEntity.getMonthPosition() == Constants.stopDay.getMonthPosition()) {//同月
                // Within a single month only the days strictly between start and stop are filled.
                // Renewal days before today get the lighter top background instead of the theme
                // color.
                if (dayTimeEntity.getDay() > Constants.startDay.getDay() && dayTimeEntity.getDay() < Constants.stopDay.getDay()) {
                    if (isReRent && (dayTimeEntity.getYear() * 10000 + dayTimeEntity.getMonth() * 100 + dayTimeEntity.getDay()) >= todayInt) {
                        holder.select_ly_day.setBackgroundResource(R.color.theme_color);
                        holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                    } else if (isReRent) {
                        holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                        holder.select_ly_day.setBackgroundResource(R.color.color_background_top);
                    } else {
                        holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                        holder.select_ly_day.setBackgroundResource(R.color.theme_color);
                    }
                } else {
                    // Same-month days outside the gap, including padding cells, fall back to the
                    // plain background.
                    holder.select_ly_day.setBackgroundResource(R.color.color_background_middle);
                }
            } else if (Constants.startDay.getMonthPosition() != Constants.stopDay.getMonthPosition()) {//跨月
                // In the start month, the days after the start day are filled through to the end
                // of the month.
                if (dayTimeEntity.getMonthPosition() == Constants.startDay.getMonthPosition() && dayTimeEntity.getDay() > Constants.startDay.getDay()) {
                    if (isReRent && (dayTimeEntity.getYear() * 10000 + dayTimeEntity.getMonth() * 100 + dayTimeEntity.getDay()) >= todayInt) {
                        holder.select_ly_day.setBackgroundResource(R.color.theme_color);
                        holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                    } else {
                        if (isReRent) {
                            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                        } else {
                            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                        }
                        holder.select_ly_day.setBackgroundResource(R.color.theme_color);
                    }
                } else if (dayTimeEntity.getMonthPosition() == Constants.stopDay.getMonthPosition() && dayTimeEntity.getDay() < Constants.stopDay.getDay()) {
                    // In the stop month, the days before the stop day are filled. Padding cells
                    // (day 0) also satisfy day < stop day, so they are excluded here and kept
                    // plain.
                    if (dayTimeEntity.getDay() == 0) {
                        holder.select_ly_day.setBackgroundResource(R.color.color_background_middle);
                    } else {
                        if (isReRent && (dayTimeEntity.getYear() * 10000 + dayTimeEntity.getMonth() * 100 + dayTimeEntity.getDay()) >= todayInt) {
                            holder.select_ly_day.setBackgroundResource(R.color.theme_color);
                            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                        } else {
                            if (isReRent) {
                                holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                            } else {
                                holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                            }
                            holder.select_ly_day.setBackgroundResource(R.color.theme_color);
                        }
                    }
                } else if (dayTimeEntity.getMonthPosition() != Constants.startDay.getMonthPosition() && dayTimeEntity.getMonthPosition() != Constants.stopDay.getMonthPosition()) {//中间的月
                    // Months strictly between the start and stop months are filled entirely,
                    // except for their padding cells.
                    if (dayTimeEntity.getDay() == 0) {
                        holder.select_ly_day.setBackgroundResource(R.color.color_background_middle);
                    } else {
                        if (isReRent && (dayTimeEntity.getYear() * 10000 + dayTimeEntity.getMonth() * 100 + dayTimeEntity.getDay()) >= todayInt) {
                            holder.select_ly_day.setBackgroundResource(R.color.theme_color);
                            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                        } else {
                            if (isReRent) {
                                holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.middle_gray_color));
                            } else {
                                holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.black_back));
                            }
                            holder.select_ly_day.setBackgroundResource(R.color.theme_color);
                        }
                    }
                } else {
                    // Days in the start month up to the start day, or in the stop month from the
                    // stop day on, stay plain.
                    holder.select_ly_day.setBackgroundResource(R.color.color_background_middle);
                }
            }
        } else {
            // Cells outside the month range get the plain background. Every path sets a background
            // because recycled holders keep their previous one.
            holder.select_ly_day.setBackgroundResource(R.color.color_background_middle);
        }

        // 第一次进入 传递时间过去
        if (position == days.size() - 1 && null != beginDTEntity) {
            // This runs each time the last position is bound after the begin cell has been seen,
            // not just once. If the end cell was never bound, the end date is rebuilt from the
            // endDate string.
            if (null == endDTEntity || endDTEntity.getMonth() == -1) {
                //endDTEntity是空的,用endDate代替.
                int year = Integer.valueOf(endDate.substring(0, 4));
                int month = Integer.valueOf(endDate.substring(5, 7));
                int day = Integer.valueOf(endDate.substring(8, 10));
                // The month position is estimated from the begin cell's position plus the months
                // between the two dates. For example, a begin of 2018-11 at position 0 and an end
                // of 2019-02 give 0 + 3 = 3.
                endDTEntity = new DayTimeEntity(day, month, year,
                        beginDTEntity.getMonthPosition() +
                                monthLeft(beginDTEntity.getYear(), beginDTEntity.getMonth(), year, month)
                        , false, "", "");
                // The day position is unknown here, so 0 is used.
                endDTEntity.setDayPosition(0);
            }

            // No listener is registered unless another component sets one, so the callback is
            // optional.
            if (ListenerManager.instance().getOnDataFirstListener() != null) {
                ListenerManager.instance().getOnDataFirstListener().onFirsted(beginDTEntity, endDTEntity);
            }
        }
    }

    /**
     * Counts whole calendar months from the start month to the end month, ignoring days. For
     * example, 2018-11 to 2019-02 gives (2019-2018)*12 + 2 - 11 = 3. The same-year branch gives
     * the same result as the general formula with zero years.
     */
    private int monthLeft(int startYear, int startMonty, int endYear, int endMonth) {
        if (startYear == endYear) {
            return endMonth - startMonty;
        } else {
            return (endYear - startYear) * 12 + endMonth - startMonty;
        }
    }

    /**
     * Pads single digits to two characters, so 3 becomes "03" and 12 stays "12". This keeps the
     * concatenated yyyyMMdd keys at fixed width.
     */
    private String dealDate(int day) {
        return day < 10 ? ("0" + day) : String.valueOf(day);
    }

    @Override
    public int getItemCount() {
        // A null day list shows an empty grid instead of throwing.
        int ret = 0;
        if (null != days) {
            ret = days.size();
        }
        return ret;
    }

    public int getTodayInt() {
        return todayInt;
    }

    /**
     * Must be in yyyyMMdd integer form, e.g. 20180305. It only affects styling on renewal, where
     * earlier days are grayed.
     */
    public void setTodayInt(int todayInt) {
        this.todayInt = todayInt;
    }

    public int getLestDays() {
        return lestDays;
    }

    /**
     * Number of days added to the start day to get the earliest day a renewal tap may pick.
     */
    public void setLestDays(int lestDays) {
        this.lestDays = lestDays;
    }

    public int getMostDays() {
        return mostDays;
    }

    public void setMostDays(int mostDays) {
        this.mostDays = mostDays;
    }

    public boolean isCanChooseOneDay() {
        return canChooseOneDay;
    }

    /**
     * When true, tapping the start day again while no stop is set creates a one-day range instead
     * of restarting the selection.
     */
    public void setCanChooseOneDay(boolean canChooseOneDay) {
        this.canChooseOneDay = canChooseOneDay;
    }
}
