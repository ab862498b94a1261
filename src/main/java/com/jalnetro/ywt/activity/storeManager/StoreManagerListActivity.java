/*
 * Shows stores on an AMap map and lets the user filter them through four drop-down pop windows.
 * Depending on the presenter's show level, the stores appear either as region cluster markers or
 * as single-store markers. Every camera move hides the store card and cancels the pending marker
 * request. When a move ends, the visible corners are written to shared preferences and
 * presenter.loadData() is called; addMarker() then turns presenter.storeList into markers. Tapping
 * a cluster zooms in on it, tapping a store marker fills the bottom card from its list entry, and
 * each action on that card ends the activity with a StoreIdTypeBean result whose type number
 * identifies the action.
 */
package com.jalnetro.ywt.activity.storeManager;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.jaeger.library.StatusBarUtil;
import com.jalnetro.plugins.original.R;
import com.jalnetro.plugins.original.bean.StoreIdTypeBean;
import com.jalnetro.plugins.original.method.AmapLocationMethod;
import com.jalnetro.plugins.original.utils.MapNaviUtils;
import com.jalnetro.ywt.activity.storeManager.listener.OnClosePopWindowListener;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerListItemData;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerProvinceData;
import com.jalnetro.ywt.activity.storeManager.popwindow.BrandPopWindow;
import com.jalnetro.ywt.activity.storeManager.popwindow.RegionPopWindow;
import com.jalnetro.ywt.activity.storeManager.popwindow.StoreSourcePopWindow;
import com.jalnetro.ywt.activity.storeManager.popwindow.StoreTypePopWindow;
import com.jalnetro.ywt.activity.storeManager.presenter.StoreManagerListActivityPresenter;
import com.jalnetro.ywt.activity.storeManager.view.StoreManagerListActivityView;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.GlideUtils;
import com.jalnetro.ywt.base.utils.LogUtils;
import com.jalnetro.ywt.base.utils.StringUtils;

import gov.anzong.lunzi.util.AnzongSPUtils;
import gov.anzong.lunzi.util.AnzongToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter receives this activity as its view. Its public lists and getShowLevel() are read
 * directly here, so marker drawing, marker clicks and the filter headers all depend on the
 * presenter having filled those lists first.
 */
public class StoreManagerListActivity extends BaseActivity<StoreManagerListActivityPresenter> implements StoreManagerListActivityView {

    ImageButton closeBtn;

    TextView regionFilterTv;
    ImageView regionFilterImg;
    LinearLayout regionLineLayout;

    TextView brandFilterTv;
    ImageView brandFilterImg;
    LinearLayout brandLineLayout;

    TextView storeTypeFilterTv;
    ImageView storeTypeFilterImg;
    LinearLayout storeTypeLineLayout;

    TextView storeSourceFilterTv;
    ImageView storeSourceFilterImg;
    LinearLayout storeSourceLineLayout;

    MapView mapView;
    ImageView reLocationIv;
    public AMap aMap;
    /**
     * Zoom level that moveAmap animates to. Marker clicks and a successful location set it just
     * before moving, and onCameraChangeFinish overwrites it with the camera's actual zoom after
     * every move, including pinches by the user.
     */
    public float zoom = 14;

    ImageView storeImg;
    ImageView storeOnlineSignImg;
    TextView storeNameTv;
    TextView storeBossNameTv;
    TextView storePhoneNameTv;
    LinearLayout callPhonelayout;
    TextView storeSignTv;
    LinearLayout storeSignLL;
    TextView continueSignTv;
    LinearLayout continueSignLL;
    LinearLayout waitPatrolLL;
    TextView waitPatrolTv;
    LinearLayout navagitionBtnLL;
    Button navagitionBtn;
    TextView storeTypeTv;
    TextView storeBrandTv;
    TextView scanTipTv;
    TextView storeAddressTv;
    TextView distanceTv;
    LinearLayout navagitionLL;
    LinearLayout bottomItemView;

    private StoreManagerListActivityPresenter presenter;
    /**
     * One flag per filter pop window. setFilterStatus colours each header open or closed from
     * these flags, and opening any filter clears the other three, so at most one header is painted
     * as open.
     */
    private boolean isShowRegionPopWindow = false, isShowBrandPopWindow = false, isShowStoreTypePopWindow = false, isShowStoreSourcePopWindow = false;

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Runs before the layout is inflated. From Android M on, the light status bar flag draws
        // the status bar icons dark, so they stay visible on the white status bar colour set just
        // after.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, android.R.color.white), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_manager_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters. Views must be bound before mapView.onCreate, the map view must be
        // created before initAmap calls getMap(), and the presenter must exist before initAmap and
        // initView register listeners and start loads that call into it.
        bindView();
        presenter = new StoreManagerListActivityPresenter(this);
        mapView.onCreate(savedInstanceState);
        initAmap();
        initView();
    }

    private void bindView() {
        closeBtn = findViewById(R.id.close_btn);
        regionFilterTv = findViewById(R.id.regionFilterTv);
        regionFilterImg = findViewById(R.id.regionFilterImg);
        regionLineLayout = findViewById(R.id.regionLineLayout);
        brandFilterTv = findViewById(R.id.brandFilterTv);
        brandFilterImg = findViewById(R.id.brandFilterImg);
        brandLineLayout = findViewById(R.id.brandLineLayout);
        storeTypeFilterTv = findViewById(R.id.storeTypeFilterTv);
        storeTypeFilterImg = findViewById(R.id.storeTypeFilterImg);
        storeTypeLineLayout = findViewById(R.id.storeTypeLineLayout);
        storeSourceFilterTv = findViewById(R.id.storeSourceFilterTv);
        storeSourceFilterImg = findViewById(R.id.storeSourceFilterImg);
        storeSourceLineLayout = findViewById(R.id.storeSourceLineLayout);
        mapView = findViewById(R.id.mapView);
        reLocationIv = findViewById(R.id.re_location_iv);
        storeImg = findViewById(R.id.storeImg);
        storeOnlineSignImg = findViewById(R.id.storeOnlineSignImg);
        storeNameTv = findViewById(R.id.storeNameTv);
        storeBossNameTv = findViewById(R.id.storeBossNameTv);
        storePhoneNameTv = findViewById(R.id.storePhoneNameTv);
        callPhonelayout = findViewById(R.id.callPhonelayout);
        storeSignTv = findViewById(R.id.storeSignTv);
        storeSignLL = findViewById(R.id.storeSignLL);
        continueSignTv = findViewById(R.id.continueSignTv);
        continueSignLL = findViewById(R.id.continueSignLL);
        waitPatrolLL = findViewById(R.id.waitPatrolLL);
        waitPatrolTv = findViewById(R.id.waitPatrolTv);
        navagitionBtnLL = findViewById(R.id.navagitionBtnLL);
        navagitionBtn = findViewById(R.id.navagitionBtn);
        storeTypeTv = findViewById(R.id.storeTypeTv);
        storeBrandTv = findViewById(R.id.storeBrandTv);
        scanTipTv = findViewById(R.id.scanTipTv);
        storeAddressTv = findViewById(R.id.storeAddressTv);
        distanceTv = findViewById(R.id.distanceTv);
        navagitionLL = findViewById(R.id.navagitionLL);
        bottomItemView = findViewById(R.id.bottomItemView);
    }

    /**
     * 初始化地图
     */
    public void initAmap() {
        // The map object is taken from the MapView created in afterCreate; all the listeners below
        // are attached to it.
        aMap = mapView.getMap();

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            /**
             * 地图加载完成回调
             */
            @Override
            public void onMapLoaded() {
                // 隐藏建筑物
                aMap.showBuildings(false);
                // Location starts only once the map has loaded. The first camera move, and with it
                // the first store load, therefore happen on a drawn map.
                startLocation();
            }

        });

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getContext(), R.color.blue_30238df2));
        myLocationStyle.strokeColor(ContextCompat.getColor(getContext(), R.color.blue_aa238df2));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_current));
        // The location dot refreshes every 2000 ms. The ROTATE_NO_CENTER type keeps locating and
        // turns the dot with the device but does not recentre the camera, so the user's panning is
        // not pulled back.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // The built-in compass, zoom buttons and location button are hidden; reLocationIv serves
        // as the relocate control. Rotate and tilt gestures are switched off, so the map stays
        // north-up and flat.
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setZoomPosition(3);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图是否可以旋转
        aMap.getUiSettings().setTiltGesturesEnabled(false);//设置地图是否可以倾斜
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            // 改变相机事件
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Any camera movement, whether from the user or from animateCamera, hides the
                // store card and asks the presenter to cancel the earlier marker request. A fresh
                // load is started only when the move finishes.
                if (bottomItemView.getVisibility() == View.VISIBLE) {
                    bottomItemView.setVisibility(View.GONE);
                }
                presenter.cancelOldMarkerRequest();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Keeps zoom in step with the camera. The new visible region is then saved and
                // reloaded on every finished move, whether or not it was triggered by a location
                // fix.
                zoom = cameraPosition.zoom;
                LogUtils.d("打印zoom=" + zoom);
                aMapVisibleRegion();
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 被点击事件响应函数
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 省、市、区级别的聚合点击后放大地图
                if (presenter.getShowLevel() == 1) {
                    zoom = 7;
                    moveAmap(marker.getPosition());
                    bottomItemView.setVisibility(View.GONE);
                } else if (presenter.getShowLevel() == 2) {
                    zoom = 9;
                    moveAmap(marker.getPosition());
                    bottomItemView.setVisibility(View.GONE);
                } else if (presenter.getShowLevel() == 3) {
                    zoom = 12;
                    moveAmap(marker.getPosition());
                    bottomItemView.setVisibility(View.GONE);
                } else {
                    // 单个门店：period 从 1 开始，对应 storeList 下标
                    int showId = marker.getPeriod() - 1;
                    StoreManagerProvinceData model=presenter.storeList.get(showId);
                    bottomItemView.setVisibility(View.VISIBLE);
                    showItemView(model);
                }
                // Returning true marks the click as handled, so AMap skips its default marker
                // behaviour of centring on the marker and showing an info window.
                return true;
            }
        });
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // All four open flags are still false here, so this call paints every header closed and
        // fills the header texts from the saved filter names.
        setFilterStatus(true);
        // 关闭
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Filter option lists start loading immediately. Each filter header shows the "稍后再试" toast
        // instead of opening until its list is non-empty.
        presenter.loadRegionData();
        presenter.loadBrandsData();
        presenter.loadStoreTypesData();
        // Relocating recentres the map on the device at zoom 14 and reloads stores for that area
        // through startLocation.
        reLocationIv.setOnClickListener(view -> {
            startLocation();
        });

        regionLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The region filter depends on the presenter's storeManagerDepartmentTreeDataList
                // rather than a plain option list.
                if (presenter.storeManagerDepartmentTreeDataList.isEmpty()) {
                    AnzongToastUtils.showShort("稍后再试");
                } else {
                    RegionPopWindow pop = new RegionPopWindow(StoreManagerListActivity.this, presenter);
                    // The open flag picks the branch for this click. In the opening branch the
                    // window is shown under the header, 5 px lower, and the other three flags are
                    // cleared. setFilterStatus(false) then recolours the headers without changing
                    // their texts.
                    if (isShowRegionPopWindow) {
                        pop.dismiss();
                        isShowRegionPopWindow = false;
                    } else {
                        // Uses a fully transparent background (alpha 0) for the pop window.
                        pop.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                        pop.showAsDropDown(regionLineLayout, 0, 5);
                        isShowRegionPopWindow = true;
                        isShowBrandPopWindow = false;
                        isShowStoreTypePopWindow = false;
                        isShowStoreSourcePopWindow = false;
                    }
                    setFilterStatus(false);
                    // On close the flag is cleared and the header texts are restored from
                    // preferences. The activity window's alpha is reset to 1, fully opaque, and
                    // the attributes are reapplied. Data reloads only when the pop window reports
                    // isNeedRefresh, so closing without a change sends no request.
                    pop.setOnCloseListener(new OnClosePopWindowListener() {
                        @Override
                        public void onClose(boolean isNeedRefresh) {
                            // 进行关闭后的操作。不对时间继续回调
                            isShowRegionPopWindow = false;
                            setFilterStatus(true);
                            // 回复背景颜色
                            WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.alpha = 1f;
                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(lp);
                            // 如果条件发生了变更。则刷新
                            if (isNeedRefresh) {
                                presenter.loadData();
                            }
                        }
                    });
                }
            }
        });
        brandLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the region filter, but guarded by the presenter's brandList.
                if (presenter.brandList.isEmpty()) {
                    AnzongToastUtils.showShort("稍后再试");
                } else {
                    BrandPopWindow pop = new BrandPopWindow(StoreManagerListActivity.this, presenter);
                    if (isShowBrandPopWindow) {
                        pop.dismiss();
                        isShowBrandPopWindow = false;
                    } else {
                        pop.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                        pop.showAsDropDown(brandLineLayout, 0, 5);
                        isShowRegionPopWindow = false;
                        isShowBrandPopWindow = true;
                        isShowStoreTypePopWindow = false;
                        isShowStoreSourcePopWindow = false;
                    }
                    setFilterStatus(false);
                    pop.setOnCloseListener(new OnClosePopWindowListener() {
                        @Override
                        public void onClose(boolean isNeedRefresh) {
                            // 进行关闭后的操作。不对时间继续回调
                            isShowBrandPopWindow = false;
                            setFilterStatus(true);
                            // 回复背景颜色
                            WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.alpha = 1f;
                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(lp);
                            if (isNeedRefresh) {
                                presenter.loadData();
                            }
                        }
                    });

                }
            }
        });
        brandLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.brandList.isEmpty()) {
                    AnzongToastUtils.showShort("稍后再试");
                } else {
                    BrandPopWindow pop = new BrandPopWindow(StoreManagerListActivity.this, presenter);
                    if (isShowBrandPopWindow) {
                        pop.dismiss();
                        isShowBrandPopWindow = false;
                    } else {
                        pop.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                        pop.showAsDropDown(brandLineLayout, 0, 5);
                        isShowRegionPopWindow = false;
                        isShowBrandPopWindow = true;
                        isShowStoreTypePopWindow = false;
                        isShowStoreSourcePopWindow = false;
                    }
                    setFilterStatus(false);
                    pop.setOnCloseListener(new OnClosePopWindowListener() {
                        @Override
                        public void onClose(boolean isNeedRefresh) {
                            isShowBrandPopWindow = false;
                            setFilterStatus(true);
                            // 回复背景颜色
                            WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.alpha = 1f;
                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(lp);
                            if (isNeedRefresh) {
                                presenter.loadData();
                            }
                        }
                    });

                }
            }
        });

        storeTypeLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the region filter, but guarded by storeTypeList, and it refreshes
                // only when the type pop window reports a change.
                if (presenter.storeTypeList.isEmpty()) {
                    AnzongToastUtils.showShort("稍后再试");
                } else {
                    StoreTypePopWindow pop = new StoreTypePopWindow(StoreManagerListActivity.this, presenter);
                    if (isShowStoreTypePopWindow) {
                        pop.dismiss();
                        isShowStoreTypePopWindow = false;
                    } else {
                        pop.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                        pop.showAsDropDown(storeTypeLineLayout, 0, 5);
                        isShowRegionPopWindow = false;
                        isShowBrandPopWindow = false;
                        isShowStoreTypePopWindow = true;
                        isShowStoreSourcePopWindow = false;
                    }
                    setFilterStatus(false);
                    pop.setOnCloseListener(new OnClosePopWindowListener() {
                        @Override
                        public void onClose(boolean isNeedRefresh) {
                            // 进行关闭后的操作。不对时间继续回调
                            isShowStoreTypePopWindow = false;
                            setFilterStatus(true);
                            // 回复背景颜色
                            WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.alpha = 1f;
                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(lp);
                            if (isNeedRefresh) {
                                presenter.loadData();
                            }
                        }
                    });

                }
            }
        });
        storeSourceLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the region filter, but guarded by storeSignSourceList.
                if (presenter.storeSignSourceList.isEmpty()) {
                    AnzongToastUtils.showShort("稍后再试");
                } else {
                    StoreSourcePopWindow pop = new StoreSourcePopWindow(StoreManagerListActivity.this, presenter);
                    if (isShowStoreSourcePopWindow) {
                        pop.dismiss();
                        isShowStoreSourcePopWindow = false;
                    } else {
                        pop.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
                        pop.showAsDropDown(storeSourceLineLayout, 0, 5);
                        isShowRegionPopWindow = false;
                        isShowBrandPopWindow = false;
                        isShowStoreTypePopWindow = false;
                        isShowStoreSourcePopWindow = true;
                    }
                    setFilterStatus(false);
                    pop.setOnCloseListener(new OnClosePopWindowListener() {
                        @Override
                        public void onClose(boolean isNeedRefresh) {
                            // 进行关闭后的操作。不对时间继续回调
                            isShowStoreSourcePopWindow = false;
                            setFilterStatus(true);
                            // 回复背景颜色
                            WindowManager.LayoutParams lp = getWindow()
                                    .getAttributes();
                            lp.alpha = 1f;
                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            getWindow().setAttributes(lp);
                            if (isNeedRefresh) {
                                presenter.loadData();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * The colour pass always runs. Open headers get the open icon and colour 0685f6; all others
     * get the closed icon and black text. When isReset is true, the four texts are also reloaded
     * from preferences, falling back to 区域, 品牌, 门店类型 and 来源 when nothing is saved. For example,
     * opening the brand pop window turns that header blue but keeps its text, and closing it
     * restores the saved brand name.
     */
    public void setFilterStatus(boolean isReset) {
        if (isShowRegionPopWindow) {
            regionFilterImg.setBackgroundResource(R.drawable.icon_store_filter_open);
            regionFilterTv.setTextColor(getResources().getColor(R.color.color_0685f6));
        } else {
            regionFilterImg.setBackgroundResource(R.drawable.icon_store_filter_close);
            regionFilterTv.setTextColor(getResources().getColor(R.color.color_000000));
        }
        if (isShowBrandPopWindow) {
            brandFilterImg.setBackgroundResource(R.drawable.icon_store_filter_open);
            brandFilterTv.setTextColor(getResources().getColor(R.color.color_0685f6));
        } else {
            brandFilterImg.setBackgroundResource(R.drawable.icon_store_filter_close);
            brandFilterTv.setTextColor(getResources().getColor(R.color.color_000000));
        }

        if (isShowStoreTypePopWindow) {
            storeTypeFilterImg.setBackgroundResource(R.drawable.icon_store_filter_open);
            storeTypeFilterTv.setTextColor(getResources().getColor(R.color.color_0685f6));
        } else {
            storeTypeFilterImg.setBackgroundResource(R.drawable.icon_store_filter_close);
            storeTypeFilterTv.setTextColor(getResources().getColor(R.color.color_000000));
        }

        if (isShowStoreSourcePopWindow) {
            storeSourceFilterImg.setBackgroundResource(R.drawable.icon_store_filter_open);
            storeSourceFilterTv.setTextColor(getResources().getColor(R.color.color_0685f6));
        } else {
            storeSourceFilterImg.setBackgroundResource(R.drawable.icon_store_filter_close);
            storeSourceFilterTv.setTextColor(getResources().getColor(R.color.color_000000));
        }

        if (isReset) {
            // AnzongSPUtils.get returns an Object that is cast to String, so each of these keys
            // must hold a string value.
            regionFilterTv.setText((String) AnzongSPUtils.get(StoreManagerListActivity.this, KeyConstant.REGION_TREE_NAME, "区域"));
            brandFilterTv.setText((String) AnzongSPUtils.get(StoreManagerListActivity.this, "flutter.store_brand_name", "品牌"));
            storeTypeFilterTv.setText((String) AnzongSPUtils.get(StoreManagerListActivity.this, "flutter.store_type_name", "门店类型"));
            storeSourceFilterTv.setText((String) AnzongSPUtils.get(StoreManagerListActivity.this, "flutter.store_online_sign_name", "来源"));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves without calling setResult, so the caller receives RESULT_CANCELED and no
        // StoreIdTypeBean.
        super.onBackPressed();
        finish();
    }

    /**
     * 显示list详情
     */
    private void showItemView(StoreManagerProvinceData model) {
        // An entry without a store contract cannot be shown, so the card is hidden instead of
        // partly filled.
        StoreManagerListItemData itemData = model.getStoreContractDTO();
        if (itemData == null) {
            bottomItemView.setVisibility(View.GONE);
            return;
        }
        LogUtils.d("打印marker"+itemData.storeName);

        // The logo URL is the head image URL with "_370w" appended; for example, "a/b.jpg" becomes
        // "a/b.jpg_370w". When there is no extension object or no image URL, an empty string is
        // passed to GlideUtils.
        String storeLogoUrl = "";
        StoreManagerListItemData.StoreContractExtDTOBean storeExtDTOBean = itemData.storeContractExtDTO;
        if (storeExtDTOBean != null && !TextUtils.isEmpty(storeExtDTOBean.getHeadImageUrl())) {
            storeLogoUrl = storeExtDTOBean.getHeadImageUrl() + "_370w";
        }
        // A signSource of 0 shows the online sign badge; any other value hides it.
        if (itemData.getSignSource() == 0) {
            storeOnlineSignImg.setVisibility(View.VISIBLE);
        } else {
            storeOnlineSignImg.setVisibility(View.GONE);
        }
        // Each call replaces the card's listeners with ones that capture this itemData, so taps
        // always act on the store currently shown. Tapping the card returns result type 1.
        bottomItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转详情
                setResultData(itemData.getStoreId(), itemData.getId(), 1);
            }
        });
        GlideUtils.loadImage(StoreManagerListActivity.this, storeImg, storeLogoUrl);
        storeNameTv.setText(itemData.storeName);
        storeBossNameTv.setText(itemData.ownerName);

        // An empty phone hides the whole call row. Otherwise the number is shown and tapping the
        // row calls callPhone with it.
        if (TextUtils.isEmpty(itemData.storePhone)) {
            callPhonelayout.setVisibility(View.GONE);
        } else {
            storePhoneNameTv.setText(itemData.storePhone);
            callPhonelayout.setVisibility(View.VISIBLE);
            callPhonelayout.setOnClickListener(v -> {
                callPhone(itemData.storePhone);
            });
        }
        storeTypeTv.setText(itemData.storeTypeName);
        // The "经营品牌：" prefix is always shown; brand names follow only when present.
        if (TextUtils.isEmpty(model.getBrandNames())) {
            storeBrandTv.setText("经营品牌：");
        } else {
            storeBrandTv.setText("经营品牌：" + model.getBrandNames());
        }

        // diffDate drives the idle tip. Zero or less hides it, 1 to 59 shows it in grey, and 60 or
        // more shows it in red. For example, 30 shows "30天未扫码或者抢购" in grey, while 75 shows the
        // same text in red.
        if (itemData.getDiffDate() <= 0) {
            scanTipTv.setVisibility(View.GONE);
        } else {
            if (itemData.getDiffDate() < 60) {
                scanTipTv.setVisibility(View.VISIBLE);
                scanTipTv.setTextColor(getResources().getColor(R.color.color_999999));
                scanTipTv.setText(itemData.getDiffDate() + "天未扫码或者抢购");
            } else {
                scanTipTv.setVisibility(View.VISIBLE);
                scanTipTv.setTextColor(getResources().getColor(R.color.color_ff3e3e));
                scanTipTv.setText(itemData.getDiffDate() + "天未扫码或者抢购");
            }
        }

        // Province, city, area and street are joined with no separator. The same string is passed
        // to navigation below.
        String addressStr = itemData.provinceName + itemData.cityName + itemData.areaName + itemData.address;
        storeAddressTv.setText(addressStr);
        // A positive distance shows the navigation row with the value printed as returned,
        // followed by "Km". Zero or less hides the row, but navagitionBtn still gets its listener
        // below.
        if (model.getDistance() > 0) {
            navagitionLL.setVisibility(View.VISIBLE);
            distanceTv.setText(model.getDistance() + "Km");
        } else {
            navagitionLL.setVisibility(View.GONE);
        }

        // Both the navigation row and the navigation button pass the same address, lat and lng map
        // to MapNaviUtils.startNavi.
        navagitionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> addressMap = new HashMap<String, Object>();
                addressMap.put("address", addressStr);
                addressMap.put("lat", itemData.lat);
                addressMap.put("lng", itemData.lng);
                MapNaviUtils.startNavi(StoreManagerListActivity.this, addressMap);
            }
        });
        navagitionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> addressMap = new HashMap<String, Object>();
                addressMap.put("address", addressStr);
                addressMap.put("lat", itemData.lat);
                addressMap.put("lng", itemData.lng);
                MapNaviUtils.startNavi(StoreManagerListActivity.this, addressMap);
            }
        });

        // Contract status mapping: empty or "NONE" shows 未签约 and a tap returns type 2. "SIGNING"
        // and "DONE" show 签约中 or 已签约 and remove the tap listener. Any other value leaves the tag's
        // text, colours and listener as they were set for the previously shown store.
        String constractStatus = model.getStoreConstractStatus();
        if (TextUtils.isEmpty(constractStatus)) {
            // 未签约 #ededed/#4C5156
            storeSignTv.setText("未签约");
            storeSignTv.setTextColor(getResources().getColor(R.color.color_4c5156));
            storeSignTv.setBackgroundResource(R.drawable.shape_round_ededed_radius_4);
            storeSignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResultData(itemData.getStoreId(), itemData.getId(), 2);
                }
            });
        } else {
            if ("NONE".equals(constractStatus)) {
                storeSignTv.setText("未签约");
                storeSignTv.setTextColor(getResources().getColor(R.color.color_4c5156));
                storeSignTv.setBackgroundResource(R.drawable.shape_round_ededed_radius_4);
                storeSignTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResultData(itemData.getStoreId(), itemData.getId(), 2);
                    }
                });
            } else if ("SIGNING".equals(constractStatus)) {
                storeSignTv.setText("签约中");
                storeSignTv.setTextColor(getResources().getColor(R.color.color_4bad00));
                storeSignTv.setBackgroundResource(R.drawable.shape_round_e0f3ca_radius_4);
                storeSignTv.setOnClickListener(null);
            } else if ("DONE".equals(constractStatus)) {
                storeSignTv.setText("已签约");
                storeSignTv.setTextColor(getResources().getColor(R.color.color_0c6fed));
                storeSignTv.setBackgroundResource(R.drawable.shape_round_e1f3ff_radius_4);
                storeSignTv.setOnClickListener(null);
            }
        }
        // The renewal flag shows the continue-sign row, which returns type 3 when tapped.
        if (model.isRenewalFlag()) {
            continueSignLL.setVisibility(View.VISIBLE);
            continueSignTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResultData(itemData.getStoreId(), itemData.getId(), 3);
                }
            });
        } else {
            continueSignLL.setVisibility(View.GONE);
        }

        // Both "NONE" (待巡店, white on blue) and "DONE" (已巡店, blue on light blue) show the row and
        // return type 4 when tapped; any other status hides it. The caller therefore gets the same
        // type for both states and has to tell them apart itself.
        if ("NONE".equals(model.getInspectionStatus())) {
            // 待巡店
            waitPatrolLL.setVisibility(View.VISIBLE);
            waitPatrolTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.xundian_white), null, null, null);
            waitPatrolTv.setText("待巡店");
            waitPatrolTv.setTextColor(getResources().getColor(R.color.color_ffffff));
            waitPatrolTv.setBackgroundResource(R.drawable.shape_round_0c6fed_radius_4);
            waitPatrolTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResultData(itemData.getStoreId(), itemData.getId(), 4);
                }
            });
        } else if ("DONE".equals(model.getInspectionStatus())) {
            // 已经巡店。点击查看巡店记录
            waitPatrolLL.setVisibility(View.VISIBLE);
            waitPatrolTv.setText("已巡店");
            waitPatrolTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.xundian_blue), null, null, null);
            waitPatrolTv.setTextColor(getResources().getColor(R.color.color_0091ff));
            waitPatrolTv.setBackgroundResource(R.drawable.shape_round_e1f3ff_radius_4);
            waitPatrolTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResultData(itemData.getStoreId(), itemData.getId(), 4);
                }
            });
        } else {
            // 隐藏。不需要巡店
            waitPatrolLL.setVisibility(View.GONE);
        }
    }

    /**
     * Result types sent from this screen: 1 for a tap on the card, 2 for the unsigned tag, 3 for
     * renewal, and 4 for inspection. The bean travels under the extra key "StoreIdTypeBean" with
     * RESULT_OK, and getBaseActivity() is finished right after.
     */
    private void setResultData(String storeId, String storeContractId, int type) {
        Intent intent = new Intent();
        StoreIdTypeBean storeIdTypeBean = new StoreIdTypeBean();
        storeIdTypeBean.setStoreId(storeId);
        storeIdTypeBean.setStoreContractId(storeContractId);
        storeIdTypeBean.setType(type);
        intent.putExtra("StoreIdTypeBean", storeIdTypeBean);
        getBaseActivity().setResult(RESULT_OK, intent);
        getBaseActivity().finish();
    }

    // 地图移动是否由定位触发，移动结束后据此刷新可视区域数据
    private boolean isMoveAmapByLocation = false;

    private void startLocation() {
        // The flag is set before the request so that moveAmap's onFinish reloads the region once
        // the camera reaches the fixed position.
        isMoveAmapByLocation = true;
        showLoadingHud("定位中");
        AmapLocationMethod amapLocationMethod = new AmapLocationMethod(StoreManagerListActivity.this);
        // The loading hud is dismissed on every callback. A non-null result with a positive
        // latitude stores curLat and curLng as strings and moves to that point at zoom 14. A
        // non-positive latitude does nothing more and leaves the flag set. A null result clears
        // the flag and loads stores for the region the camera already shows, so the list still
        // loads without a location fix.
        amapLocationMethod.startLocation(data -> {
            dismissLoadingHud();
            if (data != null) {
                // The map values are cast straight to double, which unboxes them, so latitude and
                // longitude must be stored as Double values.
                if ((double) data.get("latitude") > 0) {
                    double latitude = ((double) data.get("latitude"));
                    double longitude = ((double) data.get("longitude"));
                    AnzongSPUtils.put(getContext(), "flutter.curLat", latitude + "");
                    AnzongSPUtils.put(getContext(), "flutter.curLng", longitude + "");
                    zoom = 14;
                    moveAmap(new LatLng(latitude, longitude));
                }

            } else {
                isMoveAmapByLocation = false;
                //获取可视区域、
                VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
                LatLng southwest = visibleRegion.farLeft;
                LatLng northeast = visibleRegion.nearRight;

                // The presenter receives the area only through these four preference strings,
                // since loadData takes no arguments. farLeft is saved as the start corner and
                // nearRight as the end corner.
                AnzongSPUtils.put(getContext(), KeyConstant.START_LAT, southwest.latitude + "");
                AnzongSPUtils.put(getContext(), KeyConstant.START_LON, southwest.longitude + "");
                AnzongSPUtils.put(getContext(), KeyConstant.END_LAT, northeast.latitude + "");
                AnzongSPUtils.put(getContext(), KeyConstant.END_LON, northeast.longitude + "");
                presenter.loadData();
            }
        });

    }

    /**
     * 页面可视区域
     */
    private void aMapVisibleRegion() {
        // Clears the location flag first, so a later moveAmap finish caused by a marker tap does
        // not trigger a second reload from here.
        isMoveAmapByLocation = false;
        //获取可视区域、
        VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
        LatLng southwest = visibleRegion.farLeft;
        LatLng northeast = visibleRegion.nearRight;

        // Coordinates are saved as decimal strings made by concatenation; for example, 30.25
        // becomes "30.25".
        AnzongSPUtils.put(getContext(), KeyConstant.START_LAT, southwest.latitude + "");
        AnzongSPUtils.put(getContext(), KeyConstant.START_LON, southwest.longitude + "");
        AnzongSPUtils.put(getContext(), KeyConstant.END_LAT, northeast.latitude + "");
        AnzongSPUtils.put(getContext(), KeyConstant.END_LON, northeast.longitude + "");
        presenter.loadData();
    }

    /**
     * 移动地图
     */
    private void moveAmap(LatLng latLng) {
        // Animates to latLng at the current zoom, so callers set zoom before calling.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        aMap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // The reload here happens only for location moves. onCancel does nothing, for
                // example when the user drags during the animation, which leaves the flag set
                // until aMapVisibleRegion next runs.
                if (isMoveAmapByLocation) {
                    aMapVisibleRegion();
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 添加 marker 标注地图
     */
    public void addMarker() {
        // The card is hidden because its store may not be among the new markers.
        bottomItemView.setVisibility(View.GONE);
        List<StoreManagerProvinceData> centreDatas = presenter.storeList;
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        String label;
        int period = 1;
        for (StoreManagerProvinceData detail : centreDatas) {
            MarkerOptions markerOption = new MarkerOptions();
            label = detail.getRegionName();
            // Cluster label: the region name shortened by StringUtils.subString with 4, followed
            // by the store count and "家". For example, a count of 12 ends the label with "12家".
            label = StringUtils.subString(label, 4) + detail.getStoreCount() + "家";
            // Levels 1, 2 and 3 place the marker at the region's coordinates, using the province,
            // city or area background respectively.
            if (presenter.getShowLevel() == 1) {
                markerOption.position(new LatLng(detail.getRegionLat(), detail.getRegionLng()))
                        .icon(getBitmapDescriptor(R.drawable.icon_store_amap_province, label));
            } else if (presenter.getShowLevel() == 2) {
                markerOption.position(new LatLng(detail.getRegionLat(), detail.getRegionLng()))
                        .icon(getBitmapDescriptor(R.drawable.icon_store_amap_city, label));
            } else if (presenter.getShowLevel() == 3) {
                markerOption.position(new LatLng(detail.getRegionLat(), detail.getRegionLng()))
                        .icon(getBitmapDescriptor(R.drawable.icon_store_amap_area, label));
            } else {
                // Store-level markers use the contract's lat and lng, all share one inflated icon,
                // and carry period as their 1-based index into storeList for onMarkerClick. An
                // entry without a store contract gets no marker but keeps its index.
                StoreManagerListItemData itemData = detail.getStoreContractDTO();
                if (itemData == null) {
                    period++;
                    continue;
                }

                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(
                        getLayoutInflater().inflate(R.layout.view_amap_marker, null));
                markerOption.position(new LatLng(itemData.lat, itemData.lng)).icon(bitmapDescriptor).period(period);
                period++;
            }
            markerOptionsList.add(markerOption);
        }

        // The false argument tells AMap not to move the camera to fit the new markers, so adding
        // markers does not start another camera change and reload.
        aMap.addMarkers(markerOptionsList, false);
    }

    /**
     * Inflates the cluster layout, sets the given background and label, and renders the view into
     * a bitmap descriptor. A fresh view is inflated for every marker.
     */
    private BitmapDescriptor getBitmapDescriptor(int backgroundDra, String text) {
        View view = getLayoutInflater().inflate(R.layout.view_amap_province, null);
        FrameLayout storeBg = view.findViewById(R.id.storeBg);
        storeBg.setBackgroundResource(backgroundDra);
        TextView storeNameTv = view.findViewById(R.id.storeNameTv);
        storeNameTv.setText(text);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        return bitmapDescriptor;
    }

    /**
     * MapView must receive the host's lifecycle callbacks; state saving, resume, pause and destroy
     * are each forwarded right after the activity's own handling.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
