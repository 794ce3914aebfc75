/*
 * Builds one clickable row per order contract, showing the contract's name. Tapping a row opens
 * WebActivity on a preview URL built from the contract's path, with the name as the page title.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BasicAdapter;
import com.android.applibrary.utils.Utils;
import com.valvavo.ucarselfdrive.actitvity.WebActivity;
import com.valvavo.ucarselfdrive.bean.RentOrderContractItemData;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

public class RentOrderContractAdapter extends BasicAdapter<RentOrderContractItemData> {

    public RentOrderContractAdapter(Context context) {
        super(context);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and ignores convertView, so every row gets its own
        // listener bound to its own item.
        View contractView = View.inflate(mContext, R.layout.rent_order_contract_item_layout, null);
        TextView tvContractName = (TextView)contractView.findViewById(R.id.tv_contract_name);
        final RentOrderContractItemData rentOrderContractItemData = mDatas.get(position);
        tvContractName.setText(rentOrderContractItemData.getContractName());
        contractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contract path is encoded after "fileUrl=", so a path containing "&" or "#"
                // reaches the preview page whole.
                String url = UrlConstants.CA_SIGNATURE_GETCONTRACT_PREVIEW_DOCUMENT_URL + "fileUrl=" + Uri.encode(rentOrderContractItemData.getContractPath());
                //跳转到合同
                Intent intent = new Intent(mContext, WebActivity.class);
                // When Utils.isEmpty reports the contract name as empty, the title falls back to a
                // default string resource instead of the name.
                intent.putExtra("TITLE", Utils.isEmpty(rentOrderContractItemData.getContractName()) ? mContext.getResources().getString(R.string
                        .activity_defaut_contract_title) : rentOrderContractItemData.getContractName());
                // The preview URL goes in the intent's data rather than in an extra; only the
                // title is passed as an extra.
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
            }
        });
        return contractView;
    }
}
