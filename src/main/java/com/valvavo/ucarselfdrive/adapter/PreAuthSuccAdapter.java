/*
 * Binds each PreSucDetailInfo to a detail row of five title and value pairs. The first pair shows
 * the deduction type and its amount with a yuan sign. The other four pairs take the item's p1 to
 * p4 labels and values in order. Rows are reused through a ViewHolder tag, and getConvertView
 * routes to this class's own getView.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.applibrary.base.BasicAdapter;
import com.valvavo.ucarselfdrive.bean.PreSucDetailInfo;
import com.wlzl.dongjianchuxing.R;

public class PreAuthSuccAdapter extends BasicAdapter<PreSucDetailInfo> {

    public PreAuthSuccAdapter(Context context) {
        super(context);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // Both entry points end in the getView below, so the binding is written only once.
        return getView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The ten TextViews are looked up only when a new row is inflated; reused rows get them
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_preauth_suc, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle1 = (TextView) convertView.findViewById(R.id.tv_title1);
            viewHolder.tvValue1 = (TextView) convertView.findViewById(R.id.tv_value1);

            viewHolder.tvTitle2 = (TextView) convertView.findViewById(R.id.tv_title2);
            viewHolder.tvValue2 = (TextView) convertView.findViewById(R.id.tv_value2);

            viewHolder.tvTitle3 = (TextView) convertView.findViewById(R.id.tv_title3);
            viewHolder.tvValue3 = (TextView) convertView.findViewById(R.id.tv_value3);

            viewHolder.tvTitle4 = (TextView) convertView.findViewById(R.id.tv_title4);
            viewHolder.tvValue4 = (TextView) convertView.findViewById(R.id.tv_value4);

            viewHolder.tvTitle5 = (TextView) convertView.findViewById(R.id.tv_title5);
            viewHolder.tvValue5 = (TextView) convertView.findViewById(R.id.tv_value5);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PreSucDetailInfo preSucDetailInfo = mDatas.get(position);

        viewHolder.tvTitle1.setText(preSucDetailInfo.getDeductType());
        // The sign is added by string concatenation, so a price of "50.00" shows "￥50.00" and a
        // null price shows "￥null".
        viewHolder.tvValue1.setText("￥" + preSucDetailInfo.getDeducePrice());

        // Pairs two to five copy their title and value straight through, with no prefix or
        // formatting.
        viewHolder.tvTitle2.setText(preSucDetailInfo.getP1());
        viewHolder.tvValue2.setText(preSucDetailInfo.getP1Value());

        viewHolder.tvTitle3.setText(preSucDetailInfo.getP2());
        viewHolder.tvValue3.setText(preSucDetailInfo.getP2Value());

        viewHolder.tvTitle4.setText(preSucDetailInfo.getP3());
        viewHolder.tvValue4.setText(preSucDetailInfo.getP3Value());

        viewHolder.tvTitle5.setText(preSucDetailInfo.getP4());
        viewHolder.tvValue5.setText(preSucDetailInfo.getP4Value());
        return convertView;
    }

    /**
     * Caches the five title and value pairs of one row; pair N for N from 2 to 5 is bound from the
     * item's field p(N-1) and its value.
     */
    static class ViewHolder {
        //交易描述
        TextView tvTitle1;
        //交易金额
        TextView tvValue1;

        TextView tvTitle2;
        TextView tvValue2;


        TextView tvTitle3;
        TextView tvValue3;

        TextView tvTitle4;
        TextView tvValue4;

        TextView tvTitle5;
        TextView tvValue5;


    }
}
