/*
 * Looks up the four views of one day cell once, when the holder is built, so binding code can set
 * the day text, the one-day price and the special label without searching the item view again.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wlzl.dongjianchuxing.R;

/**
 * The views of one item_recycler_selectday cell.
 */
public class DayTimeViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout select_ly_day;
    public TextView select_txt_day;
    public TextView tv_one_day_money;
    public TextView tv_special;

    public DayTimeViewHolder(View itemView) {
        super(itemView);
        // Each lookup is cast to its expected type, so a layout whose id holds a different kind of
        // view fails here rather than during binding.
        select_ly_day = (LinearLayout) itemView.findViewById(R.id.select_ly_day);
        select_txt_day = (TextView) itemView.findViewById(R.id.select_txt_day);
        tv_one_day_money = (TextView) itemView.findViewById(R.id.tv_one_day_money);
        tv_special = (TextView) itemView.findViewById(R.id.tv_special);
    }
}
