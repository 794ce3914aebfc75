package com.valvavo.ucarselfdrive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.applibrary.base.BasicAdapter;
import com.valvavo.ucarselfdrive.bean.LongRentCars;

/**
 * Long-rent car type rows, bound as ShortRentCarChooseAdapter binds its rows; setOilCar picks the
 * petrol or the electric fields for every row.
 */
public class LongRentCarChooseAdapter2 extends BasicAdapter<LongRentCars.LongRentCarBean> {
    private boolean oilCar;

    public LongRentCarChooseAdapter2(Context context) {
        super(context);
    }

    /**
     * Only rows built after this call use the new value; rows already on screen keep their fields.
     */
    public void setOilCar(boolean oilCar) {
        this.oilCar = oilCar;
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call builds a fresh row from the item's carInfo.
        return ShortRentCarChooseAdapter.getCarView(mContext, getItem(position).getCarInfo(), oilCar);
    }
}
