package com.valvavo.ucarselfdrive.bean;

/**
 * An order contract kept as one document at contractPath.
 */
public class RentOrderContractItemData {
    private String contractName;
    /**
     * A single path, passed URL-encoded as fileUrl to the preview page.
     */
    private String contractPath;

    public String getContractName() {
        return contractName;
    }

    public String getContractPath() {
        return contractPath;
    }
}
