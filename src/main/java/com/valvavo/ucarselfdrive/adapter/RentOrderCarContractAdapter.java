/*
 * Builds one clickable row per car contract, showing the contract's name. Tapping a row opens an
 * image viewer on that contract's image paths.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BasicAdapter;
import com.valvavo.ucarselfdrive.actitvity.ConstractImageViewActivity;
import com.valvavo.ucarselfdrive.bean.RentOrderCarContractItemData;
import com.wlzl.dongjianchuxing.R;

public class RentOrderCarContractAdapter extends BasicAdapter<RentOrderCarContractItemData> {
    public RentOrderCarContractAdapter(Context context) {
        super(context);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no state from a
        // previous row can carry over.
        View carContractView = View.inflate(mContext, R.layout.rent_car_contract_item_layout, null);
        TextView tvContractName = (TextView)carContractView.findViewById(R.id.tv_contract_name);
        // The item is declared final so that the click listener below can capture this row's own
        // item.
        final RentOrderCarContractItemData rentOrderCarContractItemData = mDatas.get(position);
        tvContractName.setText(rentOrderCarContractItemData.getContractName());
        carContractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer starts at index 0, the first of the paths from getContractPath, with
                // the contract name as its title.
                Intent intent = new Intent(mContext, ConstractImageViewActivity.class);
                intent.putExtra("image_index", 0);
                intent.putExtra("title", rentOrderCarContractItemData.getContractName());
                intent.putStringArrayListExtra("image_urls", rentOrderCarContractItemData.getContractPath());
                mContext.startActivity(intent);
            }
        });
        return carContractView;
    }
}
