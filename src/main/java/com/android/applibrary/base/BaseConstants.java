package com.android.applibrary.base;

public class BaseConstants {
    /**
     * One value for the whole process. Each set replaces it for every reader.
     */
    private static String operatorId;

    /**
     * The id of the city operator chosen for the app, null until one is chosen.
     */
    public static String getOperatorId() {
        return operatorId;
    }

    public static void setOperatorId(String operatorId) {
        BaseConstants.operatorId = operatorId;
    }
}
