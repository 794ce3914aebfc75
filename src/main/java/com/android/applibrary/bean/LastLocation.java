/*
 * Holds a city name and a district name, both set once in the constructor and only read
 * afterwards.
 */
package com.android.applibrary.bean;

public class LastLocation {
    private final String lastCity;
    private final String lastDistrict;

    public LastLocation(String lastCity, String lastDistrict) {
        this.lastCity = lastCity;
        this.lastDistrict = lastDistrict;
    }

    public String getLastCity() {
        return lastCity;
    }

    public String getLastDistrict() {
        return lastDistrict;
    }
}
