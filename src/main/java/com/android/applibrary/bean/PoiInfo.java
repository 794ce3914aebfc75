/*
 * A place given by a title and an address, both fixed at construction and never changed
 * afterwards.
 */
package com.android.applibrary.bean;

public class PoiInfo {
    private final String poiTitle;
    private final String poiAddress;

    public PoiInfo(String poiTitle, String poiAddress) {
        this.poiTitle = poiTitle;
        this.poiAddress = poiAddress;
    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public String getPoiAddress() {
        return poiAddress;
    }
}
