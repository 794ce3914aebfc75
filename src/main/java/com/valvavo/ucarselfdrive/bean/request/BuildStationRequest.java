/*
 * Adds a building address and an enclosure string to the user id and phone of BaseRequest.
 */
package com.valvavo.ucarselfdrive.bean.request;

public class BuildStationRequest extends BaseRequest {
    private String buildingAddress;
    private String enclosure;

    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }
}
