package com.android.applibrary.bean;

/**
 * One cell of the rental calendar. Day 0 is a blank padding cell; monthPosition is the index of
 * its month in the calendar and dayPosition its index in the day list.
 */
public class DayTimeEntity {
    private int day;
    private int month;
    private int year;
    private int monthPosition;
    /**
     * Not a constructor argument. It stays 0 until setDayPosition is called.
     */
    private int dayPosition;
    private boolean special;
    /**
     * dayCost and hasLast are stored as given, null included.
     */
    private String dayCost;
    private String hasLast;

    /**
     * Takes everything but dayPosition, which is set separately.
     */
    public DayTimeEntity(int day, int month, int year, int monthPosition, boolean special, String dayCost, String hasLast) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.monthPosition = monthPosition;
        this.special = special;
        this.dayCost = dayCost;
        this.hasLast = hasLast;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonthPosition() {
        return monthPosition;
    }

    public void setMonthPosition(int monthPosition) {
        this.monthPosition = monthPosition;
    }

    public int getDayPosition() {
        return dayPosition;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    public boolean isSpecial() {
        return special;
    }

    public String getDayCost() {
        return dayCost;
    }

    /**
     * "1" when the day is fully booked.
     */
    public String getHasLast() {
        return hasLast;
    }
}
