/*
 * Reply whose data wraps the list of deductions, each a PreSucDetailInfo with its type, its amount
 * and four label and value pairs.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;
import com.valvavo.ucarselfdrive.bean.PreSucDetailInfo;

import java.util.List;

public class PreAuthSucResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PreSucDetailInfo> list;

        public List<PreSucDetailInfo> getList() {
            return list;
        }
    }
}
