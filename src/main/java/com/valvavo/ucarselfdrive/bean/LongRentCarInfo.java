/*
 * Read-only description of a car type, filled from JSON by field name, since it has no setters.
 * ShortRentCarChooseAdapter.getCarView turns one into a row, and LongRentCarBean wraps one for the
 * long-rent list.
 */
package com.valvavo.ucarselfdrive.bean;

/**
 * One car type of the car choice lists; petrol types carry their brand and text in oilCarInfo.
 */
public class LongRentCarInfo {
    private String carTypeId;
    private boolean oilCar;
    /**
     * Absent, and so null, in the test's electric JSON; the petrol row takes its brand and
     * carInfoStr from here instead.
     */
    private OilCarInfo oilCarInfo;
    private String carName;
    private String carSiteNumber;
    private boolean supportDCCharger;
    private String carBrand;
    /**
     * Kept as text: an empty value gives the no-limit text, and a value such as 2500 is placed
     * into the limit text.
     */
    private String distanceLimted;
    private String dayCommendPrice;
    private String dayAveragePrice;
    private String carImageUrl;
    /**
     * Read by LongRentCarBean.hasBookedFull; when true, a car row shows its fully-booked layout.
     */
    private boolean noCanCanBook;
    private boolean specialOfferCar;

    public String getCarTypeId() {
        return carTypeId;
    }

    public boolean isOilCar() {
        return oilCar;
    }

    public OilCarInfo getOilCarInfo() {
        return oilCarInfo;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarSiteNumber() {
        return carSiteNumber;
    }

    public boolean isSupportDCCharger() {
        return supportDCCharger;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getDistanceLimted() {
        return distanceLimted;
    }

    public String getDayCommendPrice() {
        return dayCommendPrice;
    }

    public String getDayAveragePrice() {
        return dayAveragePrice;
    }

    public String getCarImageUrl() {
        return carImageUrl;
    }

    public boolean isNoCanCanBook() {
        return noCanCanBook;
    }

    public boolean isSpecialOfferCar() {
        return specialOfferCar;
    }

    public static class OilCarInfo {
        private String brand;
        private String carInfoStr;

        public String getBrand() {
            return brand;
        }

        public String getCarInfoStr() {
            return carInfoStr;
        }
    }
}
