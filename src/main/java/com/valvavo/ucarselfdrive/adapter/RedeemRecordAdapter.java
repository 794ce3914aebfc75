/*
 * Binds each RedeemRecordBean to a redemption record row showing its code, status name, validity
 * time and goods description. Rows are reused through a ViewHolder tag.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BasicAdapter;
import com.valvavo.ucarselfdrive.bean.response.RedeemRecordBean;
import com.wlzl.dongjianchuxing.R;

/**
 * 兑换记录适配
 */
public class RedeemRecordAdapter extends BasicAdapter<RedeemRecordBean> {

    private Context context;

    public RedeemRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // The item is read through getItem before the view is prepared, and it is used only after
        // the holder is ready.
        RedeemRecordBean redeemRecordBean = getItem(position);
        ViewHolder viewHolder;
        // A row is inflated and its four TextViews cached only when nothing is handed in for
        // reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.redeem_record_item, null);
            viewHolder.tvRedeemCode = (TextView)convertView.findViewById(R.id.tv_redeem_code);
            viewHolder.txRedeemStatus = (TextView)convertView.findViewById(R.id.tx_redeem_status);
            viewHolder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.tvDes = (TextView)convertView.findViewById(R.id.tv_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // All four fields are overwritten on every bind, so a reused row carries nothing over from
        // its previous item.
        viewHolder.tvRedeemCode.setText(redeemRecordBean.getExchangeCode());
        viewHolder.txRedeemStatus.setText(redeemRecordBean.getExchangeStatusName());
        viewHolder.tvTime.setText(redeemRecordBean.getValidityTimeStr());
        viewHolder.tvDes.setText(redeemRecordBean.getActivityGoods());
        return convertView;
    }

    static class ViewHolder {
        TextView tvRedeemCode;
        TextView txRedeemStatus;
        TextView tvTime;
        TextView tvDes;
    }

}
