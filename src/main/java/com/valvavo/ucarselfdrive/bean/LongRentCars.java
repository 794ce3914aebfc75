package com.valvavo.ucarselfdrive.bean;

import java.util.List;

/**
 * The long-rent car types of an operator for a period, and which energy kinds it has.
 */
public class LongRentCars {
    private boolean hasEnergyCar;
    private boolean hasOilCar;
    /**
     * Null when the reply has no carList.
     */
    private List<LongRentCarBean> carList;

    public boolean hasEnergyCar() {
        return hasEnergyCar;
    }

    public boolean hasOilCar() {
        return hasOilCar;
    }

    public List<LongRentCarBean> getCarList() {
        return carList;
    }

    public static class LongRentCarBean {
        private LongRentCarInfo carInfo;

        public LongRentCarInfo getCarInfo() {
            return carInfo;
        }

        /**
         * A type with no car left to book.
         */
        public boolean hasBookedFull() {
            // Throws NullPointerException when the bean has no carInfo.
            return carInfo.isNoCanCanBook();
        }
    }
}
