/*
 * Shows a three-column province, city and district picker in a popup, with the choices kept in
 * shared preferences so that a newly built popup restores them. The constructor inflates the
 * layout, initData marks the stored province, city and districts again, and the item click
 * handlers keep the node flags, the preference keys and the selection list in step. OK joins the
 * ids in the selection list into AREA_TREE_ID, while reset clears every flag and key. Both report
 * through OnClosePopWindowListener before dismissing.
 */
package com.jalnetro.ywt.activity.storeManager.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.adapter.StoreManagerAreaAdapter;
import com.jalnetro.ywt.activity.storeManager.adapter.StoreManagerAreaChildAdapter;
import com.jalnetro.ywt.activity.storeManager.listener.OnClosePopWindowListener;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerAreaData;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.constant.KeyConstant;

import gov.anzong.lunzi.util.AnzongSPUtils;
import gov.anzong.lunzi.util.AnzongToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AreaPopWindow extends PopupWindow {

    /**
     * Must be a BaseActivity because initPopWindow reads its window manager and window attributes;
     * it is also the context for preferences and adapters.
     */
    private BaseActivity context;
    private LayoutInflater inflater;
    private View parentView;

    /**
     * Top level of a three-level tree: each province's children are cities, and each city's
     * children are districts, which is the depth onClickReset walks. Must not be null, since reset
     * iterates it.
     */
    private List<StoreManagerAreaData> pronvinceDataList;
    private List<StoreManagerAreaData> cityDataList;

    /**
     * The chosen province and city; each stays null until initData restores it or a tap picks it.
     */
    private StoreManagerAreaData provinceData = null;
    private StoreManagerAreaData cityData = null;
    /**
     * Districts of the chosen city, backing the third column; district taps index into it by
     * position.
     */
    private List<StoreManagerAreaData> areaDataList;

    /**
     * Districts that OK turns into AREA_TREE_ID. This is often the same object as the temp list
     * below, so clearing that list also empties this one until it is refilled.
     */
    private List<StoreManagerAreaData> storeManagerAreaSelectedList;
    private List<StoreManagerAreaData> storeManagerAreaSelectedTempList;

    private ListView provinceListView;
    private ListView cityListView;
    private ListView areaListView;

    private StoreManagerAreaAdapter provinceAdapter;
    private StoreManagerAreaAdapter cityAdapter;
    private StoreManagerAreaChildAdapter areaAdapter;

    private OnClosePopWindowListener onClosePopWindowListener;

    /**
     * Must be called before the popup can close, because reset, OK and dismissal all call the
     * listener without a null check.
     */
    public void setOnCloseListener(OnClosePopWindowListener listener) {
        onClosePopWindowListener = listener;
    }

    /**
     * The lists are created first because initData, run from initView, fills the temp list and
     * reads the province list; initPopWindow runs last because it installs the inflated view.
     */
    public AreaPopWindow(BaseActivity context, List<StoreManagerAreaData> pronvinceData) {
        super(context);
        areaDataList = new ArrayList<>();
        storeManagerAreaSelectedTempList = new ArrayList<>();
        this.context = context;
        this.pronvinceDataList = pronvinceData;
        storeManagerAreaSelectedList = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.popwindow_store_manager_region, null);
        initView();
        initPopWindow();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Wires the reset and OK buttons, restores the saved choice, then installs the three item
     * click handlers.
     */
    private void initView() {
        provinceListView = parentView.findViewById(R.id.listView1);
        cityListView = parentView.findViewById(R.id.listView2);
        areaListView = parentView.findViewById(R.id.listView3);
        parentView.findViewById(R.id.resetBtn).setOnClickListener(v -> onClickReset());
        parentView.findViewById(R.id.okBtn).setOnClickListener(v -> onClickOk());
        initData();
        // Picking a new province removes the stored city and district ids, rebuilds the city
        // column from the province's children and empties the district column. Until a city is
        // tapped, the selection is every district in every city of that province. Tapping the
        // province that is already marked does nothing.
        provinceListView.setOnItemClickListener((parent, view, position, id) -> {
            StoreManagerAreaData data = pronvinceDataList.get(position);
            if (data.isSelected()) return;
            provinceAdapter.resetSelected();
            data.setSelected(true);
            AnzongSPUtils.put(context, KeyConstant.AREA_TREE_NAME, data.getName());
            AnzongSPUtils.put(context, KeyConstant.AREA_TREE1_ID, data.getId());
            // With the city id gone, district taps stay blocked by their guard, while cityData and
            // areaDataList still hold the previous city until a new one is picked.
            AnzongSPUtils.remove(context, KeyConstant.AREA_TREE2_ID);
            AnzongSPUtils.remove(context, KeyConstant.AREA_TREE3_ID);
            provinceData = data;
            provinceAdapter.notifyDataSetChanged();
            cityDataList = data.getChildren();
            cityAdapter = new StoreManagerAreaAdapter(context, cityDataList);
            // A city chosen on an earlier visit to this province is chosen no longer.
            cityAdapter.resetSelected();
            cityListView.setAdapter(cityAdapter);
            areaListView.setAdapter(null);
            storeManagerAreaSelectedTempList.clear();
            for (StoreManagerAreaData city : cityDataList) {
                storeManagerAreaSelectedTempList.addAll(city.getChildren());
            }
            storeManagerAreaSelectedList = storeManagerAreaSelectedTempList;
        });
        // Picking a new city marks it, stores its id and name, shows its districts in the third
        // column and makes all of them the selection. Tapping the city that is already marked does
        // nothing.
        cityListView.setOnItemClickListener((parent, view, position, id) -> {
            // Blocks city taps until a province id is stored, and shows a short toast asking the
            // user to choose the level above first.
            String currentProvinceId = (String) AnzongSPUtils.get(context, KeyConstant.AREA_TREE1_ID, "");
            if (TextUtils.isEmpty(currentProvinceId)) {
                AnzongToastUtils.showShort("请先选择上一级");
                return;
            }
            StoreManagerAreaData data = cityDataList.get(position);
            if (data.isSelected()) return;
            cityAdapter.resetSelected();
            data.setSelected(true);
            AnzongSPUtils.put(context, KeyConstant.AREA_TREE2_ID, data.getId());
            AnzongSPUtils.put(context, KeyConstant.AREA_TREE_NAME, data.getName());
            cityData = data;
            cityAdapter.notifyDataSetChanged();
            areaDataList = cityData.getChildren();
            // Districts ticked on an earlier visit to this city start unticked, as the selection
            // below covers them all.
            for (StoreManagerAreaData area : areaDataList) {
                area.setSelected(false);
            }
            areaAdapter = new StoreManagerAreaChildAdapter(context, areaDataList);
            areaListView.setAdapter(areaAdapter);
            storeManagerAreaSelectedTempList.clear();
            storeManagerAreaSelectedTempList.addAll(areaDataList);
            storeManagerAreaSelectedList = storeManagerAreaSelectedTempList;
        });
        // A district tap toggles that district. The local list here shadows the field. When
        // nothing is left selected, the selection falls back to every district of the city.
        areaListView.setOnItemClickListener((parent, view, position, id) -> {
            String currentCityId = (String) AnzongSPUtils.get(context, KeyConstant.AREA_TREE2_ID, "");
            if (TextUtils.isEmpty(currentCityId)) {
                AnzongToastUtils.showShort("请先选择上一级");
                return;
            }
            StoreManagerAreaData data = areaDataList.get(position);
            if (data.isSelected()) {
                data.setSelected(false);
            } else {
                data.setSelected(true);
            }
            areaAdapter.notifyDataSetChanged();
            List<StoreManagerAreaData> storeManagerAreaSelectedTempList = new ArrayList<>();
            // Ids are joined with a trailing comma and names with no separator, so ticked ids 11
            // and 12 named A and B give "11,12," and "AB". With nothing ticked, the district key
            // holds no ids and the stored name falls back to the city's name.
            String key = "", value = "";
            for (StoreManagerAreaData d : areaDataList) {
                if (d.isSelected()) {
                    storeManagerAreaSelectedTempList.add(d);
                    key = key + d.getId() + ",";
                    value = value + d.getName();
                }
            }
            if (TextUtils.isEmpty(value)) {
                AnzongSPUtils.put(context, KeyConstant.AREA_TREE_NAME, cityData.getName());
            } else {
                AnzongSPUtils.put(context, KeyConstant.AREA_TREE_NAME, value);
            }
            AnzongSPUtils.put(context, KeyConstant.AREA_TREE3_ID, key);
            if (storeManagerAreaSelectedTempList.isEmpty()) {
                storeManagerAreaSelectedList = areaDataList;
            } else {
                storeManagerAreaSelectedList = storeManagerAreaSelectedTempList;
            }
        });
    }

    /**
     * Rebuilds the on-screen choice from the three stored ids, one level at a time. A province
     * match marks it and selects all its districts, a city match within it narrows the selection
     * to that city's districts, and the stored district ids narrow it further. When a level's
     * stored id matches nothing, the restore stops there and the columns below get no adapter.
     */
    private void initData() {
        String currenProvinceId = (String) AnzongSPUtils.get(context, KeyConstant.AREA_TREE1_ID, "");
        String currenCityId = (String) AnzongSPUtils.get(context, KeyConstant.AREA_TREE2_ID, "");
        String currenAreaIds = (String) AnzongSPUtils.get(context, KeyConstant.AREA_TREE3_ID, "");

        provinceAdapter = new StoreManagerAreaAdapter(context, pronvinceDataList);
        provinceListView.setAdapter(provinceAdapter);
        if (!TextUtils.isEmpty(currenProvinceId)) {
            for (StoreManagerAreaData data : pronvinceDataList) {
                if (currenProvinceId.equals(data.getId())) {
                    data.setSelected(true);
                    provinceData = data;
                    AnzongSPUtils.put(context, KeyConstant.AREA_TREE_NAME, provinceData.getName());
                    AnzongSPUtils.put(context, KeyConstant.AREA_TREE1_ID, provinceData.getId());
                    storeManagerAreaSelectedTempList.clear();
                    for (StoreManagerAreaData area : provinceData.getChildren()) {
                        storeManagerAreaSelectedTempList.addAll(area.getChildren());
                    }
                    storeManagerAreaSelectedList = storeManagerAreaSelectedTempList;
                    break;
                }
            }
        }
        if (provinceData != null) {
            for (StoreManagerAreaData data : provinceData.getChildren()) {
                if (currenCityId.equals(data.getId())) {
                    data.setSelected(true);
                    cityData = data;
                    AnzongSPUtils.put(context, KeyConstant.AREA_TREE2_ID, cityData.getId());
                    storeManagerAreaSelectedTempList.clear();
                    storeManagerAreaSelectedTempList.addAll(cityData.getChildren());
                    storeManagerAreaSelectedList = storeManagerAreaSelectedTempList;
                    break;
                }
            }
            // The city column is filled whenever a province was restored, even if no stored city
            // matches.
            cityDataList = provinceData.getChildren();
            cityAdapter = new StoreManagerAreaAdapter(context, cityDataList);
            cityListView.setAdapter(cityAdapter);
        }
        if (cityData != null) {
            storeManagerAreaSelectedTempList.clear();
            // split drops the trailing empty piece, so "11,12," yields 11 and 12. Only districts
            // whose ids appear in that list are marked and selected; if none do, every district
            // of the city is selected.
            List<String> currenAreaIdList = Arrays.asList(currenAreaIds.split(","));
            // An id repeated in the stored string, such as "11,11,", adds that district to the
            // selection twice.
            for (StoreManagerAreaData data : cityData.getChildren()) {
                for (String id : currenAreaIdList) {
                    if (id.equals(data.getId())) {
                        data.setSelected(true);
                        storeManagerAreaSelectedTempList.add(data);
                    }
                }
            }
            if (storeManagerAreaSelectedTempList.isEmpty()) {
                storeManagerAreaSelectedTempList.addAll(cityData.getChildren());
            }
            storeManagerAreaSelectedList = storeManagerAreaSelectedTempList;
            areaDataList = cityData.getChildren();
            areaAdapter = new StoreManagerAreaChildAdapter(context, areaDataList);
            areaListView.setAdapter(areaAdapter);
        }
    }

    /**
     * Unmarks every province, city and district, redraws whichever adapters exist, removes all
     * five preference keys and closes. The listener hears true here, then false from the dismiss
     * listener, since dismiss triggers onDismiss.
     */
    private void onClickReset() {
        for (StoreManagerAreaData data1 : pronvinceDataList) {
            for (StoreManagerAreaData data2 : data1.getChildren()) {
                for (StoreManagerAreaData data : data2.getChildren()) {
                    data.setSelected(false);
                }
                data2.setSelected(false);
            }
            data1.setSelected(false);
        }
        if (provinceAdapter != null) provinceAdapter.notifyDataSetChanged();
        if (cityAdapter != null) cityAdapter.notifyDataSetChanged();
        if (areaAdapter != null) areaAdapter.notifyDataSetChanged();
        AnzongSPUtils.remove(context, KeyConstant.AREA_TREE_ID);
        AnzongSPUtils.remove(context, KeyConstant.AREA_TREE1_ID);
        AnzongSPUtils.remove(context, KeyConstant.AREA_TREE2_ID);
        AnzongSPUtils.remove(context, KeyConstant.AREA_TREE3_ID);
        AnzongSPUtils.remove(context, KeyConstant.AREA_TREE_NAME);
        onClosePopWindowListener.onClose(true);
        dismiss();
    }

    /**
     * Each selected district id is followed by a comma, so districts 11 and 12 give "11,12,". When
     * nothing was stored or picked, the selection is empty and no ids are written. The listener
     * hears true, then false once dismiss fires onDismiss.
     */
    private void onClickOk() {
        String key = "";
        for (StoreManagerAreaData data : storeManagerAreaSelectedList) {
            key = key + data.getId() + ",";
        }
        AnzongSPUtils.put(context, KeyConstant.AREA_TREE_ID, key);
        onClosePopWindowListener.onClose(true);
        dismiss();
    }

    /**
     * Sizes the popup to full width and two-thirds of the screen height, so a 1920-pixel screen
     * gives 1280. The activity window's alpha drops to 0.5 here, when the popup is constructed
     * rather than when it is shown.
     */
    private void initPopWindow() {
        setContentView(parentView);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenH = dm.heightPixels;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(screenH * 2 / 3);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        // Every way of closing passes through here, so the listener receives false on each
        // dismissal, even after it has already received true from OK or reset.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onClosePopWindowListener.onClose(false);
            }
        });
    }
}
