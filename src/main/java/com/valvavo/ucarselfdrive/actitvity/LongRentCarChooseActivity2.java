/*
 * Lists long-rent car models for the period and city passed in through the intent, split into a
 * charge tab and a gasoline tab, and moves the user on to order submission once a model with stock
 * is chosen. Each resume, pull-to-refresh and tab switch runs getRentCarData, whose reply decides
 * which tabs are visible, picks a tab on the first load and refills the adapter. A tap on a
 * bookable row stores its car type id in the shared longRentTempParams, then
 * getHasLongRentCarStore asks the server for stock and either opens LongRentOrderSubmitActivity
 * with those params or reloads the list. The carEnergyType string is the state shared by the click
 * handlers, the animation, the list request and the adapter's oil flag.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.ui.view.XListView;
import com.android.applibrary.utils.DisplayUtil;
import com.android.applibrary.utils.SystemUtils;
import com.valvavo.ucarselfdrive.adapter.LongRentCarChooseAdapter2;
import com.valvavo.ucarselfdrive.bean.LongRentCars;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.LongRentCarsRequest;
import com.valvavo.ucarselfdrive.bean.request.LongRentHasStoreCarRequest;
import com.valvavo.ucarselfdrive.bean.request.LongRentTempParams;
import com.valvavo.ucarselfdrive.bean.response.LongRentCarsResponse;
import com.valvavo.ucarselfdrive.bean.response.LongRentHasStoreCarResponse;
import com.valvavo.ucarselfdrive.manager.ListenerManager;
import com.valvavo.ucarselfdrive.manager.OnLoginSucessListener;
import com.valvavo.ucarselfdrive.manager.OnLongRentSubmitListener;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserDataManager;
import com.valvavo.ucarselfdrive.utils.UrlConstants;
import com.wlzl.dongjianchuxing.R;

import java.util.ArrayList;
import java.util.List;

public class LongRentCarChooseActivity2 extends BaseActivity {
    /**
     * Read from the intent extra in initView; it supplies the begin time, city operator and months
     * for both requests, and carries the chosen car type id on to the order screen.
     */
    private LongRentTempParams longRentTempParams;
    private LongRentCarChooseAdapter2 longRentCarChooseAdapter2;
    private XListView mXlistView;
    private TextView tvCharge, tvGasoline;
    /**
     * Selected tab: "0" for the charge tab, "1" for the gasoline tab, and empty until the first
     * list reply picks one. It is sent unchanged in the list request, so the first request goes
     * out with an empty type.
     */
    private String carEnergyType = "";
    private List<LongRentCars.LongRentCarBean> chargeCarList = new ArrayList<>();
    private List<LongRentCars.LongRentCarBean> oilCarList = new ArrayList<>();


    @Override
    public int setTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_long_rent_car_choose_layout2;
    }

    @Override
    public void initView() {
        longRentTempParams = (LongRentTempParams) getIntent().getSerializableExtra("long_rent_temp_params");
        mXlistView = (XListView) findViewById(R.id.xl_list_car_choose);
        tvCharge = (TextView) findViewById(R.id.tv_charge);
        tvGasoline = (TextView) findViewById(R.id.tv_gasoline);
        findViewById(R.id.title_under_line).setVisibility(View.GONE);
        longRentCarChooseAdapter2 = new LongRentCarChooseAdapter2(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择车型");
        mXlistView.setAdapter(longRentCarChooseAdapter2);
        // Only pull-to-refresh is enabled; the list arrives in one request with no paging, and
        // onLoadMore is left empty.
        mXlistView.setPullRefreshEnable(true);
        mXlistView.setPullLoadEnable(false);
    }

    //切换能源类型时的字号动画
    private void performAnim() {
        // Expects carEnergyType to be set already: with "0" the charge label grows from 14dp to
        // 18dp and the gasoline label shrinks from 18dp to 14dp, and any other value reverses
        // both. Each label is animated only while it is visible.
        if (tvCharge.getVisibility() == View.VISIBLE) {
            ValueAnimator va1;
            if ("0".equals(carEnergyType)) {
                va1 = ValueAnimator.ofInt(DisplayUtil.dip2px(this, 14), DisplayUtil.dip2px(this, 18));
            } else {
                va1 = ValueAnimator.ofInt(DisplayUtil.dip2px(this, 18), DisplayUtil.dip2px(this, 14));
            }
            va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animator yields pixel values already converted from dp by dip2px, so the
                    // size is applied in COMPLEX_UNIT_PX rather than sp.
                    int h = (int) valueAnimator.getAnimatedValue();
                    tvCharge.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
                }
            });
            va1.setInterpolator(new DecelerateInterpolator());
            va1.setDuration(150);
            va1.start();
        }
        if (tvGasoline.getVisibility() == View.VISIBLE) {
            ValueAnimator va2;
            if ("0".equals(carEnergyType)) {
                va2 = ValueAnimator.ofInt(DisplayUtil.dip2px(this, 18), DisplayUtil.dip2px(this, 14));
            } else {
                va2 = ValueAnimator.ofInt(DisplayUtil.dip2px(this, 14), DisplayUtil.dip2px(this, 18));
            }
            va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int h = (int) valueAnimator.getAnimatedValue();
                    tvGasoline.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
                }
            });
            va2.setInterpolator(new DecelerateInterpolator());
            va2.setDuration(150);
            va2.start();
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //电动车
        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already selected does nothing, so no duplicate request
                // or animation starts; otherwise the type is switched before performAnim and
                // getRentCarData read it.
                if (!"0".equals(carEnergyType)) {
                    carEnergyType = "0";
                    tvCharge.setTextColor(getResources().getColor(com.android.applibrary.R.color.theme_color));
                    tvCharge.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvGasoline.setTextColor(getResources().getColor(com.android.applibrary.R.color.vice_theme_color));
                    tvGasoline.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    performAnim();
                    getRentCarData();

                }
            }
        });
        //汽油车
        tvGasoline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the charge tab: it restyles both labels with the gasoline one bold in
                // the theme colour, then animates and reloads with type "1".
                if (!"1".equals(carEnergyType)) {
                    carEnergyType = "1";
                    tvGasoline.setTextColor(getResources().getColor(com.android.applibrary.R.color.theme_color));
                    tvGasoline.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


                    tvCharge.setTextColor(getResources().getColor(com.android.applibrary.R.color.vice_theme_color));
                    tvCharge.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    performAnim();
                    getRentCarData();

                }
            }
        });
        // A pull reloads the current tab; the reply in getRentCarData calls stopRefresh to end the
        // pull state.
        mXlistView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getRentCarData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Closes this screen when a long-rent order is submitted elsewhere. It skips the call if
        // the activity is already destroyed, and onDestroy clears it.
        ListenerManager.instance().setOnLongRentSubmitListener(new OnLongRentSubmitListener() {
            @Override
            public void onLongRentSubmit() {
                if (!SystemUtils.isActivityDestory(LongRentCarChooseActivity2.this)) {
                    LongRentCarChooseActivity2.this.finish();
                }
            }
        });
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter index is the clicked position minus one, so list position 1 maps to
                // adapter item 0. A null item or one whose bookings are full is ignored.
                final LongRentCars.LongRentCarBean longRentCarBean = (LongRentCars.LongRentCarBean) longRentCarChooseAdapter2.getItem(i - 1);
                if (longRentCarBean == null || longRentCarBean.hasBookedFull()) { //预定已满
                    return;
                }
                // When logged in, the car type id is stored and the stock check runs at once.
                // Otherwise a login-success listener is registered that does the same later for
                // this row's captured bean, and it skips the work if the activity was destroyed in
                // the meantime.
                if (UserDataHelper.instance(LongRentCarChooseActivity2.this).checkHasLogin(LongRentCarChooseActivity2.this)) {
                    longRentTempParams.setCarTypeId(longRentCarBean.getCarInfo().getCarTypeId());
                    getHasLongRentCarStore();
                } else {
                    ListenerManager.instance().registOnLoginSucessListeners(new OnLoginSucessListener() {
                        @Override
                        public void onLoginSucess() {
                            if (!SystemUtils.isActivityDestory(LongRentCarChooseActivity2.this)) {
                                longRentTempParams.setCarTypeId(longRentCarBean.getCarInfo().getCarTypeId());
                                //跳转到长租提单页
                                getHasLongRentCarStore();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Shows a progress dialog and posts the list request; user id and phone are added only when
     * user info exists. The reply always dismisses the dialog and ends the pull refresh. For
     * example, a first reply with oil cars only hides the charge tab, sets carEnergyType to "1"
     * and enlarges the gasoline label straight to 18dp, without animation.
     */
    private void getRentCarData() {
        showDialog("");
        UserInfo userInfo = UserDataManager.instance().getUserInfo();
        LongRentCarsRequest longRentCarsRequest = new LongRentCarsRequest();
        if (userInfo != null) {
            longRentCarsRequest.setUserId(userInfo.getUserId());
            longRentCarsRequest.setPhone(userInfo.getPhone());
        }
        longRentCarsRequest.setBeginTime(longRentTempParams.getBeginTime());
        longRentCarsRequest.setCityOperatorId(longRentTempParams.getCityOperatorId());
        longRentCarsRequest.setMonths(longRentTempParams.getMonths());
        longRentCarsRequest.setCarEnergyType(carEnergyType);
        NetworkManager.instance().doPost(longRentCarsRequest, UrlConstants.LONG_RENT_CHOOSE_CAR_URL, LongRentCarsResponse.class, new ResultCallBack<LongRentCarsResponse>() {
            @Override
            public void onDataReturn(LongRentCarsResponse response) {
                dismissDialog();
                mXlistView.stopRefresh();
                // Each tab is shown only if the reply says cars of its type exist.
                if (NetworkManager.instance().isSucess(response) && response.getData() != null) {
                    if (response.getData().hasEnergyCar()) {
                        tvCharge.setVisibility(View.VISIBLE);
                    } else {
                        tvCharge.setVisibility(View.GONE);
                    }
                    if (response.getData().hasOilCar()) {
                        tvGasoline.setVisibility(View.VISIBLE);
                    } else {
                        tvGasoline.setVisibility(View.GONE);
                    }
                    // Only a successful reply received while no tab is chosen picks one,
                    // preferring the charge tab; if that reply has neither type, carEnergyType
                    // stays empty and the next request again sends an empty type.
                    if ("".equals(carEnergyType)) {
                        if (response.getData().hasEnergyCar()) {
                            carEnergyType = "0";
                            tvCharge.setTextColor(getResources().getColor(com.android.applibrary.R.color.theme_color));
                            tvCharge.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(LongRentCarChooseActivity2.this, 18));
                        } else if (response.getData().hasOilCar()) {
                            carEnergyType = "1";
                            tvGasoline.setTextColor(getResources().getColor(com.android.applibrary.R.color.theme_color));
                            tvGasoline.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(LongRentCarChooseActivity2.this, 18));
                        }
                    }
                    longRentCarChooseAdapter2.addSonListBeforeClean(response.getData().getCarList());

                } else {
                    // A failed or empty reply passes null to the adapter in place of a car list.
                    longRentCarChooseAdapter2.addSonListBeforeClean(null);
                }
                // Runs on success and failure alike: only type "0" marks the rows as not oil cars,
                // so an empty type is treated as oil.
                if ("0".equals(carEnergyType)) {
                    longRentCarChooseAdapter2.setOilCar(false);
                } else {
                    longRentCarChooseAdapter2.setOilCar(true);
                }
                longRentCarChooseAdapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called once a row's car type id is stored in longRentTempParams, either from a direct tap or
     * after login. It posts the stock check for that type with the same time, city and months as
     * the list request.
     */
    public void getHasLongRentCarStore() {
        showDialog("");
        UserInfo userInfo = UserDataManager.instance().getUserInfo();
        LongRentHasStoreCarRequest longRentHasStoreCarRequest = new LongRentHasStoreCarRequest();
        if (userInfo != null) {
            longRentHasStoreCarRequest.setUserId(userInfo.getUserId());
            longRentHasStoreCarRequest.setPhone(userInfo.getPhone());
        }
        if (longRentTempParams != null) {
            longRentHasStoreCarRequest.setBeginTime(longRentTempParams.getBeginTime());
            longRentHasStoreCarRequest.setCityOperatorId(longRentTempParams.getCityOperatorId());
            longRentHasStoreCarRequest.setMonths(longRentTempParams.getMonths());
            longRentHasStoreCarRequest.setCarTypeId(longRentTempParams.getCarTypeId());
            NetworkManager.instance().doPost(longRentHasStoreCarRequest, UrlConstants.LONG_RENT_HAS_STORE_URL, LongRentHasStoreCarResponse.class, new ResultCallBack<LongRentHasStoreCarResponse>() {
                @Override
                public void onDataReturn(LongRentHasStoreCarResponse response) {
                    dismissDialog();
                    if (NetworkManager.instance().isSucess(response) && response.getData() != null) {
                        // With stock, the order screen receives the same params object, now
                        // holding the car type id; without stock, the list is reloaded. An
                        // unsuccessful reply only closes the progress dialog.
                        if (response.getData().hasStore()) {
                            Intent intent = new Intent(LongRentCarChooseActivity2.this, LongRentOrderSubmitActivity.class);
                            intent.putExtra("long_rent_temp_params", longRentTempParams);
                            startActivity(intent);
                        } else {
                            getRentCarData();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes back to the front, such as on return from
        // the order screen, keeping the selected tab.
        getRentCarData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the submit listener from the shared ListenerManager so it no longer refers to
        // this finished activity.
        ListenerManager.instance().setOnLongRentSubmitListener(null);
    }

}
