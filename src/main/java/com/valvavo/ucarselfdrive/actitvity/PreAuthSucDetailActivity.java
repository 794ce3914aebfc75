/*
 * Shows the deductions made against one pre-authorization record, which arrives as the
 * "predetailinfo" extra. The header shows the record's trade price and trade time. A single
 * request, keyed by the record's id, then fetches the deduction list into the adapter. There is no
 * paging: load-more is turned off and only one request is made, from initView.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.ui.view.XListView;
import com.android.volley.VolleyError;
import com.valvavo.ucarselfdrive.adapter.PreAuthSuccAdapter;
import com.valvavo.ucarselfdrive.bean.PreDetailInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.PreSuccRequest;
import com.valvavo.ucarselfdrive.bean.response.PreAuthSucResponse;
import com.valvavo.ucarselfdrive.manager.UserDataManager;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

public class PreAuthSucDetailActivity extends BaseActivity {
    private ImageButton mBackImageButton;
    private TextView mTitleTextView;
    private PreAuthSuccAdapter mAdapter;
    private XListView xlvLists;
    private PreDetailInfo preDetailInfo;
    /**
     * Stays empty when the intent carries no record, and is then sent as the request id.
     */
    private String id = "";
    private TextView tvNowPreMoney;
    private TextView tvBussTime;

    @Override
    public int setTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int setContentView() {
        return R.layout.pre_auth_succ_detail;
    }

    @Override
    public void initView() {
        mBackImageButton = (ImageButton) findViewById(R.id.ib_title_left);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        xlvLists = (XListView) findViewById(R.id.xlv_lists);
        // The title is left blank, and the line under the title is hidden.
        mTitleTextView.setText("");

        tvNowPreMoney = (TextView) findViewById(R.id.tv_now_pre_money);
        tvBussTime = (TextView) findViewById(R.id.tv_buss_time);

        findViewById(R.id.title_under_line).setVisibility(View.GONE);

        // Reads the record that PreAuthDetailActivity put under the same key. When it is absent,
        // the header fields keep their layout text.
        preDetailInfo = (PreDetailInfo) getIntent().getSerializableExtra("predetailinfo");
        if (preDetailInfo != null) {
            id = preDetailInfo.getId();
            tvNowPreMoney.setText("￥" + preDetailInfo.getTradePrice());
            tvBussTime.setText(preDetailInfo.getTradeTime());
        }

        mAdapter = new PreAuthSuccAdapter(this);
        xlvLists.setAdapter(mAdapter);
        xlvLists.setHeaderDividersEnabled(false);

        // All deductions come in one reply, so pulling for more pages is disabled.
        xlvLists.setPullLoadEnable(false);
        getNetworkData();
    }

    @Override
    public void initListener() {
        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the user's phone and user id with the record id. The user info must be present,
     * because it is used without a null check.
     */
    public void getNetworkData() {
        UserInfo info = UserDataManager.instance().getUserInfo();
        PreSuccRequest requestParams = new PreSuccRequest();
        requestParams.setPhone(info.getPhone());
        requestParams.setUserId(info.getUserId());
        requestParams.setId(id);
        NetworkManager.instance().doPost(requestParams, UrlConstants.GETDEDUCETLIST_URL,
                PreAuthSucResponse.class, new ResultCallBack<PreAuthSucResponse>() {
                    @Override
                    public void onDataReturn(PreAuthSucResponse response) {
                        dismissDialog();

                        if (NetworkManager.instance().isSucess(response)) {
                            // A missing or empty list leaves the adapter unchanged. Otherwise the
                            // rows are appended, not replaced, so each successful call adds to
                            // what is already shown.
                            if (response.getData() != null && response.data.getList() != null
                                    && !response.data.getList().isEmpty()) {

                                mAdapter.addSonList(response.getData().getList());
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error, String message) {
                        super.onError(error, message);
                        // Resets the list footer and dismisses any progress dialog after the base
                        // error handling.
                        xlvLists.stopLoadMore();
                        dismissDialog();
                    }
                });
    }
}
