/*
 * Login state is read from UserDataManager rather than stored here. The chosen operator is kept
 * here, and its id is mirrored into BaseConstants on every set, so both always hold the same
 * operator.
 */
package com.valvavo.ucarselfdrive.manager;

import android.content.Context;

import com.android.applibrary.base.BaseConstants;
import com.valvavo.ucarselfdrive.bean.OperatorInfo;

/**
 * Sign-in state and the city operator chosen for the app.
 */
public class UserDataHelper {
    private static final UserDataHelper instance = new UserDataHelper();
    private OperatorInfo operatorInfo;

    public static UserDataHelper instance(Context context) {
        return instance;
    }

    public boolean checkHasLogin(Context context) {
        return UserDataManager.instance().getUserInfo() != null;
    }

    /**
     * Null until an operator is chosen.
     */
    public OperatorInfo getOperatorInfo() {
        return operatorInfo;
    }

    public void setOperatorInfo(OperatorInfo operatorInfo) {
        this.operatorInfo = operatorInfo;
        // Passing null also clears the id held in BaseConstants.
        BaseConstants.setOperatorId(operatorInfo == null ? null : operatorInfo.getOperatorId());
    }
}
