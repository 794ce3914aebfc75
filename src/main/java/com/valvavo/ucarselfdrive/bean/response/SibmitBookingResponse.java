package com.valvavo.ucarselfdrive.bean.response;

import com.android.applibrary.bean.BaseResponse;

/**
 * Reply to a booking; its message may carry a risk tag, "[-911]" or "[-912]".
 */
public class SibmitBookingResponse extends BaseResponse {
}
