/*
 * Lets a user submit a location request for a station. The user picks an area in a CityPickDialog,
 * which opens preset to the last known city and district, and can type an extra address. The title
 * bar's right text then posts a BuildStationRequest carrying the user's id and phone. A successful
 * response shows a toast and finishes the activity. setStationAddress is a second way to fill the
 * area: it registers a POI listener and opens SearchAddressActivity with choose type 3, and the
 * selected address comes back through that listener.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.bean.BaseResponse;
import com.android.applibrary.bean.LastLocation;
import com.android.applibrary.bean.PoiInfo;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.manager.LibListenerManager;
import com.android.applibrary.manager.LocationAndMapManager;
import com.android.applibrary.manager.OnPoiSelectListener;
import com.android.applibrary.ui.view.pickerview.view.CityPickDialog;
import com.android.applibrary.utils.ToastUtils;
import com.android.applibrary.utils.Utils;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.BuildStationRequest;
import com.valvavo.ucarselfdrive.manager.UserDataManager;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

/*
    抢我们建站页面
 */
public class RushUsBuildStationActivity extends BaseActivity {
    /**
     * The title bar's right-hand text, given submit text and the theme colour, acts as the submit
     * button.
     */
    private TextView rightTv;
    public TextView tvChooseAddress;
    public EditText etAddressPut;
    public TextView tvSubmit;

    @Override
    public int setTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_rush_us_build_station;
    }


    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.rush_us_build_station_str);
        rightTv = (TextView) findViewById(R.id.tv_title_right);
        rightTv.setText(R.string.submit_str);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(getResources().getColor(com.android.applibrary.R.color.theme_color));

        // This view both opens the picker and holds the chosen area, and its text is the one
        // required field in saveBuilderAddressInfo.
        tvChooseAddress = (TextView) findViewById(R.id.tv_choose_area);
        etAddressPut = (EditText) findViewById(R.id.et_build_station_address);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void initListener() {
        tvChooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择区域
                Utils.closeKeyboard(RushUsBuildStationActivity.this, etAddressPut);
                // The keyboard is closed and the text field loses focus before the picker is
                // shown.
                etAddressPut.clearFocus();
                final CityPickDialog cityPickDialog = new CityPickDialog(RushUsBuildStationActivity.this);
                cityPickDialog.show();
                // The preset city and district are applied after show().
                setSelection(cityPickDialog);
                cityPickDialog.setListener(new CityPickDialog.CityPickListener() {
                    @Override
                    public void onChoose(String address) {
                        // The picked address is written into tvChooseAddress, which
                        // saveBuilderAddressInfo later reads.
                        tvChooseAddress.setText(address);
                    }

                    @Override
                    public void onDismiss(Object obj) {
                        // The picker is dismissed only from this callback.
                        cityPickDialog.dismiss();
                    }
                });
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBuilderAddressInfo();
            }
        });

        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setStationAddress() {
        // The listener is registered with LibListenerManager before the search screen starts, so a
        // selection made there can come back here. Selections with an empty title or address are
        // ignored, and only choose type 3 updates the area.
        LibListenerManager.instance().setOnPoiSelectListener(new OnPoiSelectListener() {
            @Override
            public void onPoiSelected(PoiInfo info, int chooseType) {
                if (TextUtils.isEmpty(info.getPoiTitle()) || TextUtils.isEmpty(info.getPoiAddress())) {
                    return;
                }
                if (chooseType == 3) {
                    tvChooseAddress.setText(info.getPoiAddress());
                }
            }
        });
        Intent intent = new Intent(this, SearchAddressActivity.class);
        intent.putExtra("should_Show_Common_Address", false);
        // This value 3 has to match the chooseType check in the listener above, or selections will
        // not update the area.
        intent.putExtra("poi_choose_type_key", 3);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void setSelection(CityPickDialog cityPickDialog) {
        // The last location is used without a null check, so a missing LastLocation would throw
        // here.
        LastLocation lastLocation = LocationAndMapManager.instance().getLastLocation();
        String lastCity = lastLocation.getLastCity();
        String lastDistrict = lastLocation.getLastDistrict();
        cityPickDialog.setCurrentCity(lastCity, lastDistrict);
    }

    /**
     * 保存建站单位信息
     */
    private void saveBuilderAddressInfo() {
        BuildStationRequest request = new BuildStationRequest();
        UserInfo userInfo = UserDataManager.instance().getUserInfo();
        String address = tvChooseAddress.getText().toString();
        String etAddress = etAddressPut.getText().toString();
        // Only the area is required. The typed address can be empty and is sent as the enclosure
        // field.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(this, "请输选择地址");
        } else {
            // userInfo from UserDataManager is used without a null check.
            request.setUserId(userInfo.getUserId());
            request.setPhone(userInfo.getPhone());
            request.setBuildingAddress(address);
            request.setEnclosure(etAddress);
            // The loading dialog shown here is closed on every returned response, before the
            // success check. On failure the screen stays open with the input kept.
            showDialog("");
            NetworkManager.instance().doPost(request, UrlConstants.BUILDE_STATION_URL, BaseResponse.class, new ResultCallBack<BaseResponse>() {

                @Override
                public void onDataReturn(BaseResponse response) {
                    dismissDialog();
                    if (NetworkManager.instance().isSucess(response)) {
                        ToastUtils.show(getApplicationContext(), "信息提交成功");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This only delegates to the base class, so back-key handling is unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
