package com.android.applibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * Adds days to a "y-M-d HH:mm:ss" time; the result is zero-padded "yyyy-MM-dd HH:mm:ss".
     */
    public static String plusDay(int days, String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Single-letter fields accept one or more digits, so unpadded months and days parse. Text
        // that does not match throws ParseException.
        calendar.setTime(new SimpleDateFormat("y-M-d HH:mm:ss", Locale.US).parse(time));
        // The date rolls over month and year ends. Negative days go back in time.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(calendar.getTime());
    }
}
