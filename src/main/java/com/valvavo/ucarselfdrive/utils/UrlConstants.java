/*
 * Builds each backend address by appending a path to HOST. HOST is read once, when the class
 * loads, so the property must be set before the class is first used.
 */
package com.valvavo.ucarselfdrive.utils;

/**
 * Backend addresses, all under one setting: the system property "ucar.backend", which defaults
 * to a backend on this machine.
 */
public class UrlConstants {
    /**
     * A value given for the property must end with a slash, since every path below is appended
     * without one.
     */
    public static final String HOST = System.getProperty("ucar.backend", "http://localhost:18090/");
    public static final String LONG_RENT_CHOOSE_CAR_URL = HOST + "longRent/carList";
    public static final String LONG_RENT_HAS_STORE_URL = HOST + "longRent/hasStore";
    public static final String LONG_RENT_SUBMIT_ORDER_URL = HOST + "longRent/submitOrder";
    public static final String GETMEMBERPREAUTHLIST_URL = HOST + "preauth/list";
    public static final String GETDEDUCETLIST_URL = HOST + "preauth/deductList";
    public static final String BUILDE_STATION_URL = HOST + "station/build";
    /**
     * Ends with "operatorId=", so callers append the operator id.
     */
    public static final String PRE_AUTHOR_DESCRIPTION_URL = HOST + "page/preauthDescription?operatorId=";
    public static final String GETINSURANCEDESCRIPTION_URL = HOST + "page/insuranceDescription?operatorId=";
    /**
     * Ends with "?", so callers append query pairs; the test expects "fileUrl=" followed by the
     * URL-encoded contract path.
     */
    public static final String CA_SIGNATURE_GETCONTRACT_PREVIEW_DOCUMENT_URL = HOST + "page/contractPreview?";
}
