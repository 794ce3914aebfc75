/*
 * Reply to a stock check. hasStore reads false unless the reply sets it, since a boolean field
 * starts out false.
 */
package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

public class LongRentHasStoreCarResponse extends BaseResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean hasStore;

        public boolean hasStore() {
            return hasStore;
        }
    }
}
