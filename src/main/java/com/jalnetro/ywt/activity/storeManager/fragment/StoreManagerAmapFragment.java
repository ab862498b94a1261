/*
 * Shows stores on a map, with a bottom panel that switches between a total-count bar, a
 * pull-to-refresh list and a single-store card. The fragment gets the device location, saves it,
 * zooms the camera there, and when that animation finishes it saves the visible corners and asks
 * the static presenter to load stores. addMarker places the presenter adapter's records as markers
 * titled by store id. Tapping a marker finds its record by that title and fills the card, whose
 * actions close the host activity with a store id and an action code. Total counts arrive over the
 * event bus only between onResume and onPause.
 */
package com.jalnetro.ywt.activity.storeManager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.VisibleRegion;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.jalnetro.plugins.original.R;
import com.jalnetro.plugins.original.bean.StoreIdTypeBean;
import com.jalnetro.plugins.original.method.AmapLocationMethod;
import com.jalnetro.plugins.original.utils.MapNaviUtils;
import com.jalnetro.ywt.activity.storeManager.StoreManagerListActivity;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerListItemData;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerRecord;
import com.jalnetro.ywt.activity.storeManager.presenter.StoreManagerListActivityPresenter;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.provider.BusProvider;
import com.jalnetro.ywt.base.provider.event.TotalEvent;
import com.jalnetro.ywt.base.utils.GlideUtils;
import com.jalnetro.ywt.base.utils.LogUtils;

import gov.anzong.lunzi.util.AnzongSPUtils;

import java.util.HashMap;
import java.util.Map;

import utills.LogUtil;

/**
 * newInstance must run before the view is built, because onActivityCreated and every listener read
 * the static presenter and activity.
 */
public class StoreManagerAmapFragment extends Fragment {

    private static StoreManagerAmapFragment fragment;
    private static StoreManagerListActivityPresenter presenter;
    private static StoreManagerListActivity activity;

    public AMap aMap;
    private MapView mapView;
    private View mapLayout;//布局view
    private TextView totalStoreNumTv;
    private LinearLayout bottomView;
    private LinearLayout bottomItemView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private ImageView locationImg;
    private TextView searchTv;
    /**
     * Set by startLocation and cleared by aMapVisibleRegion, so only the camera move that follows
     * a location fix starts a region search on its own.
     */
    private boolean isMoveAmapByLocation = false;

    /**
     * Returns the same instance until it is destroyed. presenter and activity are static and
     * replaced on every call, so the most recent caller's are the ones used.
     */
    public static StoreManagerAmapFragment newInstance(StoreManagerListActivityPresenter presenter, StoreManagerListActivity activity) {
        if (fragment == null) {
            synchronized (StoreManagerAmapFragment.class) {
                if (fragment == null) {
                    fragment = new StoreManagerAmapFragment();
                }
            }
        }
        StoreManagerAmapFragment.presenter = presenter;
        StoreManagerAmapFragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapLayout = inflater.inflate(R.layout.fragment_store_manager_map, null);
        ViewGroup parent = (ViewGroup) mapLayout.getParent();
        if (parent != null) {
            parent.removeView(mapLayout);
        }
        return mapLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView. mapView must receive onCreate,
        // with the saved state for its own restore, before getMap is called.
        mapView = mapLayout.findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            // Location starts before the views below are found; the result path only touches the
            // map, preferences and presenter.
            startLocation();
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Below zoom 10 the search button is hidden, so a region search can only run
                    // at zoom 10 or closer. After moveAmap's zoom of 12, for example, the button
                    // shows.
                    if (cameraPosition.zoom < 10) {
                        searchTv.setVisibility(View.GONE);
                    } else {
                        searchTv.setVisibility(View.VISIBLE);
                    }
                }
            });
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The marker title holds the store id set in addMarker, which is the key for
                    // finding the record. Returning true consumes the tap, so the map's default
                    // marker handling does not run.
                    StoreManagerRecord data = presenter.storeManagerListAdapter.getData(marker.getTitle());
                    // Switches the panel to the card state by hiding the count bar and the list.
                    bottomView.setVisibility(View.GONE);
                    bottomItemView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    showItemView(data);
                    return true;
                }
            });
        }

        totalStoreNumTv = mapLayout.findViewById(R.id.totalStoreNumTv);
        bottomView = mapLayout.findViewById(R.id.bottomView);
        // Tapping the count bar switches the panel to the list state.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.setVisibility(View.GONE);
                bottomItemView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        });
        bottomItemView = mapLayout.findViewById(R.id.bottomItemView);
        locationImg = mapLayout.findViewById(R.id.re_location_iv);
        locationImg.setOnClickListener(view -> {
            startLocation();
        });
        searchTv = mapLayout.findViewById(R.id.searchTv);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMapVisibleRegion();
            }
        });
        refreshLayout = mapLayout.findViewById(R.id.refreshLayout);
        listView = mapLayout.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(presenter.getAdapter());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayouts) {
                // Refresh passes true as the first flag and load-more passes false. Both pass
                // false as the second flag, which only the region search sets to true. Refresh
                // ends its spinner at once, while load-more stays open until stopRefreshLayout is
                // called.
                presenter.loadData(true, false, activity.searchKeyWords);
                refreshLayouts.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadData(false, false, activity.searchKeyWords);
            }
        });
    }

    /**
     * Fills the single-store card from a record. Views are looked up on each call, and
     * visibilities and listeners are set again on each call because the same views serve every
     * tapped marker. Any branch that is not taken leaves the values an earlier store set.
     */
    private void showItemView(StoreManagerRecord data) {
        LinearLayout closeLayout = mapLayout.findViewById(R.id.closeLayout);
        ImageView storeImg = mapLayout.findViewById(R.id.storeImg);
        TextView signNameTv = mapLayout.findViewById(R.id.signNameTv);
        TextView storeNameTv = mapLayout.findViewById(R.id.storeNameTv);
        LinearLayout continueSignLL = mapLayout.findViewById(R.id.continueSignLL);
        TextView storeBossNameTv = mapLayout.findViewById(R.id.storeBossNameTv);
        LinearLayout callPhoneLayout = mapLayout.findViewById(R.id.callPhonelayout);
        TextView storePhoneNameTv = mapLayout.findViewById(R.id.storePhoneNameTv);
        ImageView waitPatrolImg = mapLayout.findViewById(R.id.waitPatrolImg);
        TextView waitPatrolTv = mapLayout.findViewById(R.id.waitPatrolTv);
        LinearLayout waitPatrolLL = mapLayout.findViewById(R.id.waitPatrolLL);
        TextView storeTypeTv = mapLayout.findViewById(R.id.storeTypeTv);
        TextView storeBrandTv = mapLayout.findViewById(R.id.storeBrandTv);
        TextView storeAddressTv = mapLayout.findViewById(R.id.storeAddressTv);
        LinearLayout navigationLL = mapLayout.findViewById(R.id.navagitionLL);
        TextView distanceTv = mapLayout.findViewById(R.id.distanceTv);
        // If either DTO is missing, the method returns before any text or listener is set, so the
        // card keeps the previous store's contents.
        StoreManagerListItemData itemData = data.getStoreContractDTO();
        if (itemData == null) {
            return;
        }
        StoreManagerListItemData.StoreContractExtDTOBean storeContractExtDTO = itemData.storeContractExtDTO;
        if (storeContractExtDTO == null) {
            return;
        }
        // A null or empty image URL becomes "" before it is handed to the loader.
        String headImageUrl = TextUtils.isEmpty(storeContractExtDTO.getHeadImageUrl()) ? "" : storeContractExtDTO.getHeadImageUrl();
        // Tapping anywhere on the card returns this store with action code 1.
        bottomItemView.setOnClickListener(v -> {
            setResultData(itemData.getId(), 1);
        });
        // Close only hides the card; the count bar and the list stay hidden.
        closeLayout.setOnClickListener(v -> {
            bottomItemView.setVisibility(View.GONE);
        });
        GlideUtils.loadImage(activity, storeImg, headImageUrl);
        storeNameTv.setText(itemData.storeName);
        storeBossNameTv.setText(itemData.ownerName);
        storePhoneNameTv.setText(itemData.storePhone);
        // The call row appears only when a phone number exists, and its listener dials that
        // number.
        if (TextUtils.isEmpty(itemData.storePhone)) {
            callPhoneLayout.setVisibility(View.GONE);
        } else {
            storePhoneNameTv.setText(itemData.storePhone);
            callPhoneLayout.setVisibility(View.VISIBLE);
            callPhoneLayout.setOnClickListener(
                    v -> activity.callPhone(itemData.storePhone));
        }
        storeTypeTv.setText(itemData.storeTypeName);
        storeBrandTv.setText(data.getBrandNames());
        // The parts are joined with no separator: province "A", city "B", area "C" and address "D"
        // give "ABCD". The same string is passed to navigation.
        String addressStr = itemData.provinceName + itemData.cityName + itemData.areaName + itemData.address;
        storeAddressTv.setText(addressStr);
        // The navigation row shows only for a positive distance; a distance of 3.2 gives "3.2Km".
        // The listener below is set either way but can only be reached while the row is shown.
        if (data.getDistance() > 0) {
            navigationLL.setVisibility(View.VISIBLE);
            distanceTv.setText(data.getDistance() + "Km");
        } else {
            navigationLL.setVisibility(View.GONE);
        }
        navigationLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("address", addressStr);
                paramMap.put("lat", itemData.lat);
                paramMap.put("lng", itemData.lng);
                MapNaviUtils.startNavi(activity, paramMap);
            }
        });
        String storeConstractStatus = data.getStoreConstractStatus();
        LogUtils.d("打印storeConstractStatus=" + storeConstractStatus);
        // An empty or unrecognized contract status leaves the label, colors and action rows
        // exactly as the previous card left them.
        if (!TextUtils.isEmpty(storeConstractStatus)) {
            if ("NONE".equals(storeConstractStatus)) {
                // Status NONE hides the renewal row and turns the action row into the one that
                // returns code 2.
                signNameTv.setText("未签约");
                LogUtils.d("未签约");
                signNameTv.setBackgroundColor(activity.getResources().getColor(R.color.color_2a69f2));
                waitPatrolTv.setText("去签约");
                waitPatrolImg.setBackgroundResource(R.drawable.icon_store_record);
                continueSignLL.setVisibility(View.GONE);
                waitPatrolLL.setVisibility(View.VISIBLE);
                waitPatrolLL.setBackgroundResource(R.drawable.shape_round_fabc27_radius_8);
                waitPatrolLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResultData(itemData.getId(), 2);
                    }
                });
            } else if ("SIGNING".equals(storeConstractStatus)) {
                // While signing, the renewal row is always hidden and the action row depends on
                // the inspection status.
                signNameTv.setText("签约中");
                signNameTv.setBackgroundColor(activity.getResources().getColor(R.color.color_30e5af));
                continueSignLL.setVisibility(View.GONE);
                // Inspection NONE offers the action that returns code 4. DONE shows the row with
                // its listener cleared, so a listener from an earlier store cannot fire. Any other
                // value hides the row.
                if ("NONE".equals(data.getInspectionStatus())) {
                    waitPatrolLL.setVisibility(View.VISIBLE);
                    waitPatrolTv.setText("待巡店");
                    waitPatrolImg.setBackgroundResource(R.drawable.icon_store_look);
                    waitPatrolLL.setBackgroundResource(R.drawable.shape_round_0685f6_radius_4);
                    waitPatrolLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResultData(itemData.getId(), 4);
                        }
                    });
                } else if ("DONE".equals(data.getInspectionStatus())) {
                    waitPatrolLL.setVisibility(View.VISIBLE);
                    waitPatrolTv.setText("已巡店");
                    waitPatrolImg.setBackgroundResource(R.drawable.icon_store_look);
                    waitPatrolLL.setBackgroundResource(R.drawable.shape_round_b9d9ff_radius_4);
                    waitPatrolLL.setOnClickListener(null);
                } else {
                    waitPatrolLL.setVisibility(View.GONE);
                }
            } else if ("DONE".equals(storeConstractStatus)) {
                // Signed stores get the same inspection handling as the signing case, plus the
                // renewal action with code 3 only when the renewal flag is set.
                signNameTv.setText("已签约");
                signNameTv.setBackgroundColor(activity.getResources().getColor(R.color.color_2a69f2));

                if ("NONE".equals(data.getInspectionStatus())) {
                    waitPatrolLL.setVisibility(View.VISIBLE);
                    waitPatrolTv.setText("待巡店");
                    waitPatrolImg.setBackgroundResource(R.drawable.icon_store_look);
                    waitPatrolLL.setBackgroundResource(R.drawable.shape_round_0685f6_radius_4);
                    waitPatrolLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResultData(itemData.getId(), 4);
                        }
                    });
                } else if ("DONE".equals(data.getInspectionStatus())) {
                    waitPatrolLL.setVisibility(View.VISIBLE);
                    waitPatrolTv.setText("已巡店");
                    waitPatrolImg.setBackgroundResource(R.drawable.icon_store_look);
                    waitPatrolLL.setBackgroundResource(R.drawable.shape_round_b9d9ff_radius_4);
                    waitPatrolLL.setOnClickListener(null);
                } else {
                    waitPatrolLL.setVisibility(View.GONE);
                }

                if (data.isRenewalFlag()) {
                    continueSignLL.setVisibility(View.VISIBLE);
                    continueSignLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResultData(itemData.getId(), 3);
                        }
                    });
                } else {
                    continueSignLL.setVisibility(View.GONE);
                }
            }
        }
        LogUtils.d("是否显示=" + bottomItemView.getVisibility());
        LogUtils.d("是否显示=" + storeAddressTv.getText().toString());
    }

    //返回上一个界面，并携带参数
    private void setResultData(String id, int type) {
        // Puts the id and code into a StoreIdTypeBean extra keyed by the bean's simple class name,
        // sets RESULT_OK on the host activity and finishes it. The codes used in this fragment are
        // 1 for a card tap, 2 to sign, 3 to renew and 4 to inspect.
        Intent intent = new Intent();
        //定义一个对象，并将选中的数据设置到这个对象中
        StoreIdTypeBean bean = new StoreIdTypeBean();
        bean.setStoreId(id);
        bean.setType(type);
        //设置要返回的数据
        intent.putExtra(StoreIdTypeBean.class.getSimpleName(), bean);
        //设置要返回的码和数据
        activity.getBaseActivity().setResult(Activity.RESULT_OK, intent);
        //关闭当前页面
        activity.getBaseActivity().finish();
    }

    private void startLocation() {
        // The flag is set first so that the finish callback in moveAmap starts the region search.
        isMoveAmapByLocation = true;
        activity.showLoadingHud("定位中");
        new AmapLocationMethod(activity).startLocation(map -> {
            // The loading indicator is dismissed on every callback, including ones that fail.
            activity.dismissLoadingHud();
            // A null map or a latitude of zero or less counts as no fix. The camera stays put, and
            // nothing is saved or loaded.
            if (map == null || (double) map.get("latitude") <= 0) {
                return;
            }
            LogUtil.D("定位", "定位成功回调");
            double lat = (double) map.get("latitude");
            double lng = (double) map.get("longitude");
            // The fix is saved as doubles under the location keys.
            AnzongSPUtils.put(activity, KeyConstant.LOCATION_LAT, lat);
            AnzongSPUtils.put(activity, KeyConstant.LOCATION_LON, lng);
            moveAmap(lat, lng);
        });
    }

    private void aMapVisibleRegion() {
        // Clearing the flag first means a camera animation still in progress will not repeat this
        // search when it finishes.
        isMoveAmapByLocation = false;
        VisibleRegion region = aMap.getProjection().getVisibleRegion();
        LatLng farLeft = region.farLeft;
        LatLng nearRight = region.nearRight;
        // The two opposite corners of the visible area are saved as strings, unlike the location
        // fix, which is saved as doubles.
        AnzongSPUtils.put(getContext(), KeyConstant.START_LAT, farLeft.latitude + "");
        AnzongSPUtils.put(getContext(), KeyConstant.START_LON, farLeft.longitude + "");
        AnzongSPUtils.put(getContext(), KeyConstant.END_LAT, nearRight.latitude + "");
        AnzongSPUtils.put(getContext(), KeyConstant.END_LON, nearRight.longitude + "");
        // The second flag set to true marks this load as a region search.
        presenter.loadData(true, true, activity.searchKeyWords);
    }

    public void stopRefreshLayout() {
        // The null check covers calls that arrive before onActivityCreated has found the view.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void moveAmap(double lat, double lng) {
        // Zoom 12 is above the threshold of 10, so the search button shows afterwards. onCancel
        // does nothing, so an interrupted animation never starts the search, and the flag stays
        // set until the next region search.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (isMoveAmapByLocation)
                    aMapVisibleRegion();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 添加点
     */
    public void addMarker() {
        // The size is read once before the loop, so the record list must not change while markers
        // are being added. Records without a contract DTO get no marker.
        for (int i = 0, j = presenter.storeManagerListAdapter.storeManagerRecordList.size(); i < j; i++) {
            StoreManagerRecord data = presenter.storeManagerListAdapter.storeManagerRecordList.get(i);
            StoreManagerListItemData itemData = data.getStoreContractDTO();
            if (itemData == null) {
                continue;
            }
            // The title carries the store id that onMarkerClick uses to find the record again.
            // Draggable markers can be moved, but nothing here saves a dragged position.
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(itemData.lat, itemData.lng)).icon(getBitmapDescriptor(itemData.storeName))
                    .title(itemData.id)
                    .draggable(true);
            aMap.addMarker(markerOptions);
        }
    }

    private BitmapDescriptor getBitmapDescriptor(String storeName) {
        // One view is inflated per marker, with no parent, and rendered into a bitmap icon that
        // shows the store name.
        View view = activity.getLayoutInflater().inflate(R.layout.view_amap_marker, null);
        TextView storeNameTv = view.findViewById(R.id.storeNameTv);
        storeNameTv.setText(storeName);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        return bitmapDescriptor;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's own state is saved along with the fragment's, and is restored through
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means TotalEvents posted while the
        // fragment is paused are not delivered here.
        BusProvider.getInstance().register(this);
        // mapView needs each lifecycle call forwarded in order, ending with onDestroy, to resume,
        // pause and release the map.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Lets go of the shared instance and the screen it served, so a finished or recreated
        // activity can be collected and the next newInstance starts afresh.
        if (fragment == this) {
            fragment = null;
            presenter = null;
            activity = null;
        }
    }

    @Subscribe
    public void showOttoBus(TotalEvent event) {
        // A total of 8 sets the text to "共8家门店  >" and shows only the count bar. Zero or a
        // negative total hides all three panels, leaving only the map.
        if (event.getTotal() > 0) {
            totalStoreNumTv.setText("共" + event.getTotal() + "家门店" + "  >");
            bottomView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            bottomItemView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            bottomItemView.setVisibility(View.GONE);
        }
    }

}
