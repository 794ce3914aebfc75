/*
 * Binds each Policys item to a policy row in a list, reusing row views through a ViewHold stored
 * as the view's tag. The member name and start time are written for every item. The status string
 * then picks the status label, its color, the right-hand icon and which of the order, start, end
 * and price rows are shown. A status matching none of "0" to "3" runs no branch, so a reused row
 * keeps the label, color, icon and visibility it last had.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.applibrary.base.BasicAdapter;
import com.valvavo.ucarselfdrive.bean.Policys;
import com.wlzl.dongjianchuxing.R;

public class PolicyAdapter extends BasicAdapter<Policys> {

    public PolicyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        Policys policyInfo = mDatas.get(position);
        ViewHold viewHold;
        // Inflation and the findViewById lookups happen only for a new row; the holder set as the
        // tag lets later reuses of that row skip them.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_policy_info, null);
            viewHold = new ViewHold();
            viewHold.tvPolicyStatus = (TextView) convertView.findViewById(R.id.tv_policy_status);
            viewHold.policyPeopleName = (TextView) convertView.findViewById(R.id.policy_people_name);

            viewHold.rlPolicyOrder = (RelativeLayout) convertView.findViewById(R.id.rl_policy_order);
            viewHold.tvPolicyOrder = (TextView) convertView.findViewById(R.id.tv_policy_order);

            viewHold.rlPolicyStarttime = (RelativeLayout) convertView.findViewById(R.id.rl_policy_starttime);
            viewHold.tvPolicyStarttime = (TextView) convertView.findViewById(R.id.tv_policy_starttime);


            viewHold.rlPolicyEndtime = (RelativeLayout) convertView.findViewById(R.id.rl_policy_endtime);
            viewHold.tvPolicyEndtime = (TextView) convertView.findViewById(R.id.tv_policy_endtime);

            viewHold.rlPolicyPrice = (RelativeLayout) convertView.findViewById(R.id.rl_policy_price);
            viewHold.tvPolicyMoney = (TextView) convertView.findViewById(R.id.tv_policy_money);

            viewHold.ivRightArrow = (ImageView) convertView.findViewById(R.id.iv_right_arrow);

            convertView.setTag(viewHold);
        } else {
            // This cast holds because every row this adapter inflates gets a ViewHold tag before
            // it is returned.
            viewHold = (ViewHold) convertView.getTag();
        }

        viewHold.policyPeopleName.setText(policyInfo.getMemberName());
        // The start time is written for every status, though only statuses "1" and "2" make its
        // row visible.
        viewHold.tvPolicyStarttime.setText(policyInfo.getBeginTime());
        //0 投保中    1 参保中 2 已结保 3投保失败
        if ("0".equals(policyInfo.getStatus())) {
            // Status "0" shows only the name and the red status label; all four detail rows are
            // collapsed with GONE, so they take no space.
            viewHold.tvPolicyStatus.setText("投保中");
            viewHold.tvPolicyStatus.setTextColor(mContext.getResources().getColor(com.android.applibrary.R.color.color_dc5050));
            viewHold.ivRightArrow.setImageResource(R.drawable.arrow_right);
            viewHold.rlPolicyOrder.setVisibility(View.GONE);
            viewHold.rlPolicyStarttime.setVisibility(View.GONE);
            viewHold.rlPolicyEndtime.setVisibility(View.GONE);
            viewHold.rlPolicyPrice.setVisibility(View.GONE);
        } else if ("1".equals(policyInfo.getStatus())) {
            // Status "1" reveals the order number and start time, while the end time and price
            // rows stay hidden.
            viewHold.tvPolicyStatus.setText("参保中");
            viewHold.tvPolicyStatus.setTextColor(mContext.getResources().getColor(com.android.applibrary.R.color.color_dc5050));
            viewHold.ivRightArrow.setImageResource(R.drawable.arrow_right);
            viewHold.rlPolicyOrder.setVisibility(View.VISIBLE);
            viewHold.rlPolicyStarttime.setVisibility(View.VISIBLE);
            viewHold.rlPolicyEndtime.setVisibility(View.GONE);
            viewHold.rlPolicyPrice.setVisibility(View.GONE);
            viewHold.tvPolicyOrder.setText(policyInfo.getPolicyId());
            viewHold.tvPolicyEndtime.setText(policyInfo.getEndTime());
        } else if ("2".equals(policyInfo.getStatus())) {
            // Status "2" is the only one that shows all four rows, including the price, and it
            // uses a different color and icon from "0" and "1".
            viewHold.tvPolicyStatus.setText("已结保");
            viewHold.tvPolicyStatus.setTextColor(mContext.getResources().getColor(com.android.applibrary.R.color.color_3dc1a5));
            viewHold.ivRightArrow.setImageResource(R.drawable.arrow_right_ing);
            viewHold.rlPolicyOrder.setVisibility(View.VISIBLE);
            viewHold.rlPolicyStarttime.setVisibility(View.VISIBLE);
            viewHold.rlPolicyEndtime.setVisibility(View.VISIBLE);
            viewHold.rlPolicyPrice.setVisibility(View.VISIBLE);
            viewHold.tvPolicyOrder.setText(policyInfo.getPolicyId());
            viewHold.tvPolicyEndtime.setText(policyInfo.getEndTime());
            viewHold.tvPolicyMoney.setText(policyInfo.getPrice());
        } else if ("3".equals(policyInfo.getStatus())) {
            // Status "3" uses black text and a failure icon and hides every detail row, as "0"
            // does.
            viewHold.tvPolicyStatus.setText("投保失败");
            viewHold.tvPolicyStatus.setTextColor(mContext.getResources().getColor(com.jdpaysdk.author.R.color.black));
            viewHold.ivRightArrow.setImageResource(R.drawable.risk_failed);
            viewHold.rlPolicyOrder.setVisibility(View.GONE);
            viewHold.rlPolicyStarttime.setVisibility(View.GONE);
            viewHold.rlPolicyEndtime.setVisibility(View.GONE);
            viewHold.rlPolicyPrice.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds one row's views so the lookups done once at inflation serve every later bind of that
     * row; the fields are filled only in getConvertView.
     */
    static class ViewHold {
        TextView policyPeopleName;
        TextView tvPolicyStatus;
        RelativeLayout rlPolicyOrder;
        TextView tvPolicyOrder;
        RelativeLayout rlPolicyStarttime;
        TextView tvPolicyStarttime;
        RelativeLayout rlPolicyEndtime;
        TextView tvPolicyEndtime;
        RelativeLayout rlPolicyPrice;
        TextView tvPolicyMoney;
        ImageView ivRightArrow;
    }

}
