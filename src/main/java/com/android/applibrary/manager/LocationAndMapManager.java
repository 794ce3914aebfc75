package com.android.applibrary.manager;

import com.android.applibrary.bean.LastLocation;

/**
 * Stand-in for the device's location service: it only holds the last location handed to it,
 * empty until the device has located.
 */
public class LocationAndMapManager {
    private static final LocationAndMapManager instance = new LocationAndMapManager();
    /**
     * Starts as empty strings rather than null. setLastLocation stores whatever it is given.
     */
    private LastLocation lastLocation = new LastLocation("", "");

    public static LocationAndMapManager instance() {
        return instance;
    }

    public LastLocation getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(LastLocation lastLocation) {
        this.lastLocation = lastLocation;
    }
}
