/*
 * Shows the signed-in user's pre-authorization records as a paged list, with the current total and
 * status shown above it. initView requests page 1, and each load-more pull requests the next page.
 * Replies to page 1 replace the adapter contents, and later pages are appended. The page field is
 * shared by the load-more listener and the reply callback, which sets it back when the server
 * reply is not a success. The title's right label opens a web dialog for the current operator, and
 * tapping a clickable record opens PreAuthSucDetailActivity with that record.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.ui.view.XListView;
import com.android.volley.VolleyError;
import com.valvavo.ucarselfdrive.adapter.PreAuthListAdapter;
import com.valvavo.ucarselfdrive.bean.OperatorInfo;
import com.valvavo.ucarselfdrive.bean.PreDetailInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.MoneyListRequest;
import com.valvavo.ucarselfdrive.bean.response.PreAuthResponse;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserDataManager;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

public class PreAuthDetailActivity extends BaseActivity {
    private ImageButton mBackImageButton;
    private TextView mTitleTextView;
    private XListView mListView;
    /**
     * Next page to request, starting at 1; onLoadMore raises it before each request.
     */
    private int page = 1;
    private PreAuthListAdapter mAdapter;
    private TextView tvTitleRight;
    private TextView tvNowPreMoney;
    private TextView tvPreAuthStatus;
    private TextView ivNoData;

    @Override
    public int setTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int setContentView() {
        return R.layout.pre_auth_lists;
    }

    @Override
    public void initView() {
        mBackImageButton = (ImageButton) findViewById(R.id.ib_title_left);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mListView = (XListView) findViewById(R.id.xlv_pre_lists);
        ivNoData = (TextView) findViewById(R.id.iv_no_data);
        mTitleTextView.setText(getString(R.string.bank_pre_auth_btn_str));

        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("说明");
        tvTitleRight.setTextColor(getResources().getColor(com.android.applibrary.R.color
                .middle_gray_color));

        tvNowPreMoney = (TextView) findViewById(R.id.tv_now_pre_money);
        tvPreAuthStatus = (TextView) findViewById(R.id.tv_pre_auth_status);
        // Pull-to-refresh is off, so the list only grows through load-more; onRefresh is left
        // empty.
        mListView.setPullRefreshEnable(false);
        mAdapter = new PreAuthListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setHeaderDividersEnabled(false);
        // The no-data view shows in place of the list while the adapter holds no items.
        mListView.setEmptyView(ivNoData);
        getNetworkData(page);
    }

    /**
     * Kept as a field so the page-load callback can show the same dialog it was built with.
     */
    private WebDialog webDialog;

    @Override
    public void initListener() {
        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No operator info means no URL can be built, so the tap does nothing.
                OperatorInfo info = UserDataHelper.instance(PreAuthDetailActivity.this).getOperatorInfo();
                if (info == null) {
                    return;
                }

                // The progress dialog stays up until the page-load callback runs, and that
                // callback closes it whether or not the page loaded. The web dialog is shown only
                // when loaded is true.
                showDialog("");
                // Description URL is the fixed base followed directly by the operator id.
                String url = UrlConstants.PRE_AUTHOR_DESCRIPTION_URL +
                        info.getOperatorId();
                webDialog = new WebDialog(PreAuthDetailActivity.this,
                        url, new WebDialog.OnPageLoadListener() {
                    @Override
                    public void onPageLoaded(boolean loaded) {
                        dismissDialog();
                        if (loaded)
                            webDialog.show();
                    }
                });
            }
        });
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The counter is incremented before the call; a failed reply sets it back, so the
                // next load-more asks for the same page again.
                getNetworkData(++page);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PreDetailInfo info = (PreDetailInfo) adapterView.getItemAtPosition(i);
                // Positions with no record, and records whose canItemClick is false, are ignored.
                if (info == null)
                    return;
                if (!info.canItemClick())
                    return;

                Intent intent = new Intent(PreAuthDetailActivity.this, PreAuthSucDetailActivity.class);
                // The record goes in as a Serializable extra, and PreAuthSucDetailActivity reads
                // it back under this same "predetailinfo" key.
                intent.putExtra("predetailinfo", info);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page for the current user's phone and user id, with the page number sent as a
     * string. The user info must be present, because it is read without a null check. The
     * parameter hides the field, so the callback works with the page that was requested, not the
     * field's current value.
     */
    public void getNetworkData(final int page) {
        UserInfo info = UserDataManager.instance().getUserInfo();
        MoneyListRequest requestParams = new MoneyListRequest();
        requestParams.setPhone(info.getPhone());
        requestParams.setUserId(info.getUserId());
        requestParams.setPageNum(String.valueOf(page));
        // The progress dialog shows only while the list is empty, which is the first load. During
        // load-more, the list footer shows progress instead.
        if (mAdapter.getCount() == 0) {
            showDialog("");
        }
        NetworkManager.instance().doPost(requestParams, UrlConstants.GETMEMBERPREAUTHLIST_URL,
                PreAuthResponse.class, new ResultCallBack<PreAuthResponse>() {
                    @Override
                    public void onDataReturn(PreAuthResponse response) {
                        dismissDialog();
                        // The footer is reset on every reply, whatever its outcome.
                        mListView.stopLoadMore();
                        if (NetworkManager.instance().isSucess(response)) {
                            // An empty or missing page leaves the totals and the adapter as they
                            // were, and turns load-more off, since no records are left.
                            if (response.getData() != null && response.data.getPreauthList() != null
                                    && !response.data.getPreauthList().isEmpty()) {

                                if (!TextUtils.isEmpty(response.getData().getTotalPreauth())) {
                                    tvNowPreMoney.setText("￥" + response.getData().getTotalPreauth());
                                }
                                if (!TextUtils.isEmpty(response.getData().getPreaurhStatus())) {
                                    tvPreAuthStatus.setText("" + response.getData().getPreaurhStatus());
                                }

                                // Inside this branch the list is known to be non-empty, so
                                // load-more stays on. Only a later empty page turns it off.
                                if (response.getData().getPreauthList() != null
                                        && response.getData().getPreauthList().size() > 0) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }
                                // Page 1 clears the old rows first, so the first load replaces the
                                // list. Later pages are added after the rows already shown; for
                                // example, page 2 follows the rows of page 1.
                                if (page == 1) {
                                    mAdapter.addSonListBeforeClean(response.getData().getPreauthList());
                                } else {
                                    mAdapter.addSonList(response.getData().getPreauthList());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mListView.setPullLoadEnable(false);
                            }
                        } else {
                            // The field is set from the captured parameter. For example, if the
                            // reply to page 3 is not a success, the field becomes 2.
                            PreAuthDetailActivity.this.page = page - 1;
                        }
                    }

                    @Override
                    public void onError(VolleyError error, String message) {
                        // After the base error handling, the footer and dialog are reset. The page
                        // field is not changed here.
                        super.onError(error, message);
                        mListView.stopLoadMore();
                        dismissDialog();
                    }
                });

    }
}
