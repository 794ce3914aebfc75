/*
 * Immutable holder of one city operator id, passed to UserDataHelper.setOperatorInfo.
 */
package com.valvavo.ucarselfdrive.bean;

public class OperatorInfo {
    private final String operatorId;

    public OperatorInfo(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorId() {
        return operatorId;
    }
}
