package com.valvavo.ucarselfdrive.bean;

import java.util.ArrayList;

/**
 * A car contract kept as page images; contractPath holds their addresses in order.
 */
public class RentOrderCarContractItemData {
    private String contractName;
    /**
     * The order matters: the viewer opens at the first entry, shown as 1/N.
     */
    private ArrayList<String> contractPath;

    public String getContractName() {
        return contractName;
    }

    public ArrayList<String> getContractPath() {
        return contractPath;
    }
}
