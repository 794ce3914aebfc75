/*
 * Binds each PreDetailInfo to a pre-authorization list row showing its description, time and
 * amount, plus a status icon picked by the item's color code. Rows are reused through a ViewHolder
 * tag, and getConvertView routes to this class's own getView.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.applibrary.base.BasicAdapter;
import com.valvavo.ucarselfdrive.bean.PreDetailInfo;
import com.wlzl.dongjianchuxing.R;

/*
 * @Description :预授权列表的Adapter类
 */
public class PreAuthListAdapter extends BasicAdapter<PreDetailInfo> {


    public PreAuthListAdapter(Context context) {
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
        // A new row is inflated and its four views cached only when no view is handed in for
        // reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_preauth_content, null);
            viewHolder = new ViewHolder();
            viewHolder.mTypeTV = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvPreAuthMoney = (TextView) convertView.findViewById(R.id.tv_pre_auth_money);
            viewHolder.mDateTV = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.ivPreAuthStatus = (ImageView) convertView.findViewById(R.id.iv_pre_auth_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        PreDetailInfo preDetailInfo = mDatas.get(position);
        //交易描述
        viewHolder.mTypeTV.setText(preDetailInfo.getTypeName());

        //交易时间
        viewHolder.mDateTV.setText(preDetailInfo.getTradeTime());
        //交易金额
        viewHolder.tvPreAuthMoney.setText(preDetailInfo.getTradePrice());
        //交易状态
        if("1".equals( preDetailInfo.getColor())){
            // Code "1" maps to the failed icon, "2" to success and "3" to in progress; the match
            // is an exact string comparison.
            viewHolder.ivPreAuthStatus.setImageResource(R.drawable.pre_auth_failed_icon);
        } else if("2".equals(preDetailInfo.getColor())){
            viewHolder.ivPreAuthStatus.setImageResource(R.drawable.pre_auth_success_icon);
        } else if("3".equals(preDetailInfo.getColor())){
            viewHolder.ivPreAuthStatus.setImageResource(R.drawable.pre_auth_dealing_icon);
        } else {
            // Any other code, including null, clears the icon so that a reused row does not keep
            // the previous item's status.
            viewHolder.ivPreAuthStatus.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        //交易描述
        TextView mTypeTV;

        //交易金额
        TextView tvPreAuthMoney;

        //交易时间
        TextView mDateTV;

        //交易状态
        ImageView ivPreAuthStatus;
    }
}
