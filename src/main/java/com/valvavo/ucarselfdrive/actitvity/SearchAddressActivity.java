/*
 * Address screen. The typed text becomes both the title and the address of a PoiInfo, which is
 * passed to the listener held by LibListenerManager. The screen then closes whether or not a
 * listener was set.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.bean.PoiInfo;
import com.android.applibrary.manager.LibListenerManager;
import com.wlzl.dongjianchuxing.R;

/**
 * Address entry: the typed address goes to the OnPoiSelectListener with the
 * "poi_choose_type_key" extra. The map search itself is a host service and is not part of this
 * code.
 */
public class SearchAddressActivity extends BaseActivity {
    private EditText etSearchAddress;

    @Override
    public int setTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_search_address;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择地址");
        etSearchAddress = (EditText) findViewById(R.id.et_search_address);
    }

    @Override
    public void initListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken exactly as typed, with no trim and no empty check, so an empty
                // field sends an empty address.
                String address = etSearchAddress.getText().toString();
                if (LibListenerManager.instance().getOnPoiSelectListener() != null) {
                    // The default of 0 is used when the starter gave no chooseType.
                    LibListenerManager.instance().getOnPoiSelectListener().onPoiSelected(new PoiInfo(address, address),
                            getIntent().getIntExtra("poi_choose_type_key", 0));
                }
                // Finishes even when no listener is registered, in which case the address goes
                // nowhere.
                finish();
            }
        });
    }
}
