/*
 * Builds car type rows for a car selection list through a static helper that a second adapter also
 * calls. Each row shows the brand, model, seat or info text, distance limit, list and average
 * daily prices, and an image. Oil and electric cars fill the model fields from different sources.
 * The list price row shows only when that price exceeds the average, a no-car overlay marks types
 * that cannot be booked, and tapping the price calendar passes the car to whatever listener
 * ListenerManager holds.
 */
package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.applibrary.base.BasicAdapter;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.utils.Utils;
import com.android.volley.toolbox.ImageCutType;
import com.valvavo.ucarselfdrive.bean.LongRentCarInfo;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.wlzl.dongjianchuxing.R;

public class ShortRentCarChooseAdapter extends BasicAdapter<LongRentCarInfo> {

    public ShortRentCarChooseAdapter(Context context) {
        super(context);
    }

    /**
     * The item's own isOilCar flag picks the oil or electric branch of getCarView, and convertView
     * is not reused.
     */
    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        //车引擎类型
        return getCarView(mContext, getItem(position), getItem(position).isOilCar());
    }

    /**
     * Binds one car type row; LongRentCarChooseAdapter2 shares it.
     */
    static View getCarView(Context mContext, final LongRentCarInfo longRentCarInfo, boolean isOil) {
        // The row is inflated fresh on each call with no parent, so every view below starts from
        // its layout defaults.
        final View carView = View.inflate(mContext, R.layout.adapter_long_rent_car_choose_item, null);
        TextView tvCarBrandType = (TextView)carView.findViewById(R.id.tv_car_brand);
        TextView tvCarType = (TextView)carView.findViewById(R.id.tv_car_type);
        TextView tvCarSiteNumber = (TextView)carView.findViewById(R.id.tv_car_site_number);
        ImageView ivCarImage = (ImageView)carView.findViewById(R.id.iv_car_image);
        //租地公里
        TextView tvCarRentLimtedInfo = (TextView)carView.findViewById(R.id.tv_car_rent_limted_info);
        //公共价格
        TextView tvCarCommPrice = (TextView)carView.findViewById(R.id.tv_car_common_price);
        //平均价格
        TextView tvCarAveragePrice = (TextView)carView.findViewById(R.id.tv_car_average_pice);
        //车价格日历
        TextView tvCarPriceCalendar = (TextView)carView.findViewById(R.id.tv_price_calendar);
        //不支持快充
        TextView tvNotSupportDCCharge = (TextView)carView.findViewById(R.id.tv_not_support_dc_charge);
        //隐藏公共打价格
        RelativeLayout rlCommonprice = (RelativeLayout)carView.findViewById(R.id.rl_common_price);
        //优惠标标
        TextView tvDiscountLable = (TextView)carView.findViewById(R.id.tv_discount_lable);
        //无车可预定
        RelativeLayout rlNoCarcanBookLayout = (RelativeLayout)carView.findViewById(R.id.rl_no_car_can_book_layout);

        //判断一下优惠标签
        if (longRentCarInfo.isSpecialOfferCar()) {
            tvDiscountLable.setVisibility(View.VISIBLE);
        } else {
            tvDiscountLable.setVisibility(View.GONE);
        }

        // For oil cars the DC charge notice is always hidden, and the model and info text come
        // from getOilCarInfo; if that is null, both fields keep their layout text.
        if (isOil) {
            tvNotSupportDCCharge.setVisibility(View.GONE);
            //油车处理
            if (null != longRentCarInfo.getOilCarInfo()) {
                tvCarType.setText(longRentCarInfo.getOilCarInfo().getBrand());
                tvCarSiteNumber.setText(longRentCarInfo.getOilCarInfo().getCarInfoStr());
            }
        } else {
            // Electric cars show the DC charge notice only when isSupportDCCharger is false.
            if (!longRentCarInfo.isSupportDCCharger()) {
                tvNotSupportDCCharge.setVisibility(View.VISIBLE);
            } else {
                tvNotSupportDCCharge.setVisibility(View.GONE);
            }

            //非油车处理
            tvCarType.setText(longRentCarInfo.getCarName());
            tvCarSiteNumber.setText(longRentCarInfo.getCarSiteNumber());
        }

        //品牌
        tvCarBrandType.setText(longRentCarInfo.getCarBrand());
        //租地公里
        tvCarRentLimtedInfo.setText(Utils.isEmpty(longRentCarInfo.getDistanceLimted()) ? mContext.getResources().getString(R.string.no_distance_limted_str) :
                String.format(mContext.getResources().getString(R.string.long_rent_car_limted_info_str), longRentCarInfo.getDistanceLimted()));

        //公共租金
        tvCarCommPrice.setText(String.format(mContext.getResources().getString(R.string.yuan_format_str), longRentCarInfo.getDayCommendPrice()));

        //平均租金
        tvCarAveragePrice.setText(String.format(mContext.getResources().getString(R.string.yuan_format_str), longRentCarInfo.getDayAveragePrice()));

        // The image is requested only for a non-empty URL, with iv_car_icon as both the
        // placeholder and the error image; with no URL the layout's own image stays.
        if (!TextUtils.isEmpty(longRentCarInfo.getCarImageUrl())) {
            NetworkManager.instance().loadImageForFile(longRentCarInfo.getCarImageUrl(), ivCarImage, R.drawable.iv_car_icon, R.drawable.iv_car_icon, ImageCutType.ORIGINAL);
        }
        // The list price row appears only when both prices are present and the list price is
        // higher. For example, "300" against "250" shows it, while "250" against "250" or a
        // missing price leaves it INVISIBLE, which keeps its space in the layout. Both strings
        // must parse as floats, because Float.valueOf throws NumberFormatException otherwise.
        if (!Utils.isEmpty(longRentCarInfo.getDayCommendPrice()) && !Utils.isEmpty(longRentCarInfo.getDayAveragePrice())) {
            if (Float.valueOf(longRentCarInfo.getDayCommendPrice()) <= Float.valueOf(longRentCarInfo.getDayAveragePrice())) {
                rlCommonprice.setVisibility(View.INVISIBLE);
            } else {
                rlCommonprice.setVisibility(View.VISIBLE);
            }
        } else {
            rlCommonprice.setVisibility(View.INVISIBLE);
        }

        // Types that cannot be booked show the overlay and turn the calendar text red; other types
        // keep the layout's color, which needs no reset because each view is newly inflated.
        if (longRentCarInfo.isNoCanCanBook()) {
            rlNoCarcanBookLayout.setVisibility(View.VISIBLE);
            tvCarPriceCalendar.setTextColor(mContext.getResources().getColor(com.android.applibrary.R.color.color_dc5050));
        } else {
            rlNoCarcanBookLayout.setVisibility(View.GONE);
        }

        // A tap goes to the listener registered in ListenerManager, read at click time, and is
        // dropped when none is set.
        tvCarPriceCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != ListenerManager.instance().getOnLongRentCarOperatorListener()) {
                    ListenerManager.instance().getOnLongRentCarOperatorListener().showLongRentCarCalendar(longRentCarInfo);
                }
            }
        });
        return carView;
    }
}
