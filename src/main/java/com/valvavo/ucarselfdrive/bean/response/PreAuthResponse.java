/*
 * Each entry of preauthList is a PreDetailInfo whose color field gives its status. The total and
 * the status text come as strings and are shown as they are, without any arithmetic on the total.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.PreDetailInfo;

import java.util.List;

/**
 * One page of the user's pre-authorization records, with the total amount and a status text.
 */
public class PreAuthResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PreDetailInfo> preauthList;
        private String totalPreauth;
        private String preaurhStatus;

        public List<PreDetailInfo> getPreauthList() {
            return preauthList;
        }

        public String getTotalPreauth() {
            return totalPreauth;
        }

        public String getPreaurhStatus() {
            return preaurhStatus;
        }
    }
}
