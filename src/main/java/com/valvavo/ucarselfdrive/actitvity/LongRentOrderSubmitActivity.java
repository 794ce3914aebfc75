/*
 * Order confirmation screen for a long rental. initView reads a LongRentTempParams from the intent
 * and prints its car type, start time and months. The submit button copies those values, plus the
 * logged-in user's id and phone, into a LongRentHasStoreCarRequest and posts it. A loading dialog
 * covers the request and closes on every reply, because ResultCallBack also routes network errors
 * to onDataReturn(null).
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.ToastUtils;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.LongRentHasStoreCarRequest;
import com.valvavo.ucarselfdrive.bean.request.LongRentTempParams;
import com.valvavo.ucarselfdrive.bean.response.SibmitBookingResponse;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.UserDataManager;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

/**
 * Shows the car type and period chosen in "long_rent_temp_params" and submits the long-rent
 * order. On success the OnLongRentSubmitListener is told and the screen closes; a failure
 * leaves it open.
 */
public class LongRentOrderSubmitActivity extends BaseActivity {
    /**
     * Set in initView and read again by submitOrder. The intent must carry this extra, because
     * initView dereferences it at once.
     */
    private LongRentTempParams longRentTempParams;

    @Override
    public int setTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_long_rent_order_submit;
    }

    @Override
    public void initView() {
        longRentTempParams = (LongRentTempParams) getIntent().getSerializableExtra("long_rent_temp_params");
        ((TextView) findViewById(R.id.tv_title)).setText("确认订单");
        ((TextView) findViewById(R.id.tv_order_info)).setText("车型：" + longRentTempParams.getCarTypeId()
                + "\n开始时间：" + longRentTempParams.getBeginTime()
                + "\n租期：" + longRentTempParams.getMonths() + "个月");
    }

    @Override
    public void initListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    private void submitOrder() {
        // With an empty message only the spinner shows. The callback's dismissDialog closes it.
        showDialog("");
        UserInfo userInfo = UserDataManager.instance().getUserInfo();
        LongRentHasStoreCarRequest request = new LongRentHasStoreCarRequest();
        // Without a logged-in user the request is still sent, without user id and phone.
        if (userInfo != null) {
            request.setUserId(userInfo.getUserId());
            request.setPhone(userInfo.getPhone());
        }
        // All order fields come from the params chosen before this screen, not from its own views.
        request.setBeginTime(longRentTempParams.getBeginTime());
        request.setCityOperatorId(longRentTempParams.getCityOperatorId());
        request.setMonths(longRentTempParams.getMonths());
        request.setCarTypeId(longRentTempParams.getCarTypeId());
        NetworkManager.instance().doPost(request, UrlConstants.LONG_RENT_SUBMIT_ORDER_URL, SibmitBookingResponse.class, new ResultCallBack<SibmitBookingResponse>() {
            @Override
            public void onDataReturn(SibmitBookingResponse response) {
                // This runs first for success, server failure and network error alike, since
                // onError also ends up here with null.
                dismissDialog();
                // isSucess treats null as a failure, so a failed request falls through to the next
                // branch.
                if (NetworkManager.instance().isSucess(response)) {
                    ToastUtils.show(getApplicationContext(), "订单提交成功");
                    // The listener is optional and lets whichever screen registered it run its own
                    // step before this screen closes.
                    if (ListenerManager.instance().getOnLongRentSubmitListener() != null) {
                        ListenerManager.instance().getOnLongRentSubmitListener().onLongRentSubmit();
                    }
                    // Only success closes the screen.
                    finish();
                } else if (response != null) {
                    ToastUtils.show(LongRentOrderSubmitActivity.this, response.getMessage());
                }
            }
        });
    }
}
