/*
 * Three-column region picker: the first list shows presenter.storeManagerDepartmentTreeDataList,
 * the second shows the children of the chosen first-level node, and the third shows the children
 * of the chosen second-level node. Multiple choice is allowed only in the third column. initView
 * restores the last choice from the region_tree1/2/3 preference keys, and each click writes those
 * keys at once. storeManagerRegionSelectedList tracks the leaf nodes that the current choice
 * covers. OK joins those leaves' ids into region_tree_id, and Reset clears every flag and key.
 * Selection flags are set on the presenter's own tree nodes, so they outlive this window.
 */
package com.jalnetro.ywt.activity.storeManager.popwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.StoreManagerListActivity;
import com.jalnetro.ywt.activity.storeManager.adapter.StoreManagerRegionAdapter;
import com.jalnetro.ywt.activity.storeManager.adapter.StoreManagerRegionChildAdapter;
import com.jalnetro.ywt.activity.storeManager.listener.OnClosePopWindowListener;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerDepartmentTreeData;
import com.jalnetro.ywt.activity.storeManager.presenter.StoreManagerListActivityPresenter;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.LogUtils;

import gov.anzong.lunzi.util.AnzongSPUtils;
import gov.anzong.lunzi.util.AnzongToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionPopWindow extends PopupWindow {

    private StoreManagerListActivity context;
    private View parentView;
    private LayoutInflater inflater;

    private ListView listView1;
    private ListView listView2;
    private ListView listView3;

    private StoreManagerRegionAdapter adapter1;
    private StoreManagerRegionAdapter adapter2;
    private StoreManagerRegionChildAdapter adapter3;

    private List<StoreManagerDepartmentTreeData> dataList1;
    private List<StoreManagerDepartmentTreeData> dataList2;
    private List<StoreManagerDepartmentTreeData> dataList3;
    /**
     * Holds the leaf (third-level) nodes whose ids OK will save; it starts empty, so OK with no
     * choice saves an empty id string.
     */
    private List<StoreManagerDepartmentTreeData> storeManagerRegionSelectedList;
    /**
     * Working list rebuilt on each choice. After storeManagerRegionSelectedList is pointed at it,
     * both fields share one object, so the next clear() here empties the selection too until the
     * list is refilled.
     */
    private List<StoreManagerDepartmentTreeData> storeManagerRegionSelectedTempList = new ArrayList<>();

    private OnClosePopWindowListener onClosePopWindowListener;
    private StoreManagerListActivityPresenter presenter;

    public RegionPopWindow(StoreManagerListActivity context, StoreManagerListActivityPresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        // Shares the presenter's list rather than copying it, so flags set here stay on those
        // nodes after the window closes.
        dataList1 = presenter.storeManagerDepartmentTreeDataList;
        storeManagerRegionSelectedList = new ArrayList<>();
        storeManagerRegionSelectedTempList = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.popwindow_store_manager_region, null);
        initView();
        initPopWindow();
    }

    public void setOnCloseListener(OnClosePopWindowListener onClosePopWindowListener) {
        this.onClosePopWindowListener = onClosePopWindowListener;
    }

    @Override
    public void showAsDropDown(final View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    private void initView() {
        listView1 = parentView.findViewById(R.id.listView1);
        listView2 = parentView.findViewById(R.id.listView2);
        listView3 = parentView.findViewById(R.id.listView3);

        adapter1 = new StoreManagerRegionAdapter(context, dataList1);
        listView1.setAdapter(adapter1);

        // Restores the previous choice; a missing key yields an empty string, which skips the
        // first-level lookup below.
        String tree1Id = (String) AnzongSPUtils.get(context, KeyConstant.REGION_TREE1_ID, "");
        String tree2Id = (String) AnzongSPUtils.get(context, KeyConstant.REGION_TREE2_ID, "");
        String tree3Id = (String) AnzongSPUtils.get(context, KeyConstant.REGION_TREE3_ID, "");

        StoreManagerDepartmentTreeData period2Data = null;
        StoreManagerDepartmentTreeData period3Data = null;

        if (!TextUtils.isEmpty(tree1Id)) {
            for (StoreManagerDepartmentTreeData data : dataList1) {
                if (tree1Id.equals(data.getId())) {
                    period2Data = data;
                    data.setSelected(true);
                    // Restoring a first-level node rewrites its name and id keys and, until a
                    // deeper level matches, selects every grandchild, i.e. every leaf under it.
                    AnzongSPUtils.put(context, KeyConstant.REGION_TREE_NAME, data.getName());
                    AnzongSPUtils.put(context, KeyConstant.REGION_TREE1_ID, data.getId());
                    storeManagerRegionSelectedTempList.clear();
                    for (StoreManagerDepartmentTreeData child1 : data.getChildren()) {
                        storeManagerRegionSelectedTempList.addAll(child1.getChildren());
                    }
                    storeManagerRegionSelectedList = storeManagerRegionSelectedTempList;
                    break;
                }
            }
        }

        // The second column is filled only when a saved first-level id matched; otherwise both
        // lower columns stay empty.
        if (period2Data != null) {
            dataList2 = period2Data.getChildren();

            for (StoreManagerDepartmentTreeData data : dataList2) {
                if (tree2Id.equals(data.getId())) {
                    period3Data = data;
                    data.setSelected(true);
                    AnzongSPUtils.put(context, KeyConstant.REGION_TREE2_ID, data.getId());
                    storeManagerRegionSelectedTempList.clear();
                    // A matching second-level node narrows the selection to its own children.
                    storeManagerRegionSelectedTempList.addAll(data.getChildren());
                    storeManagerRegionSelectedList = storeManagerRegionSelectedTempList;
                    break;
                }
            }
            adapter2 = new StoreManagerRegionAdapter(context, dataList2);
            listView2.setAdapter(adapter2);
        }
        // With a second-level match, the selection becomes only those children whose ids appear in
        // the saved third-level string, or all of them if none do.
        if (period3Data != null) {
            storeManagerRegionSelectedTempList.clear();
            // String.split drops trailing empty strings, so a saved "5,9," gives ["5", "9"].
            List<String> tree3IdList = Arrays.asList(tree3Id.split(","));
            for (StoreManagerDepartmentTreeData data : period3Data.getChildren()) {
                for (String id : tree3IdList) {
                    if (id.equals(data.getId())) {
                        data.setSelected(true);
                        storeManagerRegionSelectedTempList.add(data);
                    }
                }
            }
            if (storeManagerRegionSelectedTempList.isEmpty()) {
                storeManagerRegionSelectedTempList.addAll(period3Data.getChildren());
            }
            storeManagerRegionSelectedList = storeManagerRegionSelectedTempList;
            dataList3 = period3Data.getChildren();
            adapter3 = new StoreManagerRegionChildAdapter(context, dataList3);
            listView3.setAdapter(adapter3);
        }

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final StoreManagerDepartmentTreeData tmpData1 = dataList1.get(position);
                // Tapping the node that is already chosen does nothing, which keeps the lower
                // columns and the current selection intact.
                if (tmpData1.isSelected()) {
                    return;
                }
                adapter1.resetSelected();
                tmpData1.setSelected(true);
                AnzongSPUtils.put(context, KeyConstant.REGION_TREE_NAME, tmpData1.getName());
                AnzongSPUtils.put(context, KeyConstant.REGION_TREE1_ID, tmpData1.getId());
                adapter1.notifyDataSetChanged();

                dataList2 = tmpData1.getChildren();
                adapter2 = new StoreManagerRegionAdapter(context, dataList2);
                // A new adapter replaces the second column and the third column is emptied, since
                // its parent choice no longer applies.
                listView2.setAdapter(adapter2);

                listView3.setAdapter(null);

                // Selecting only a first-level node selects every leaf beneath it: with two
                // second-level children holding 3 and 4 leaves, the list gets 7 nodes.
                storeManagerRegionSelectedTempList.clear();
                for (StoreManagerDepartmentTreeData data2 : dataList2) {
                    storeManagerRegionSelectedTempList.addAll(data2.getChildren());
                }
                storeManagerRegionSelectedList = storeManagerRegionSelectedTempList;
            }
        });
        listView2.setOnItemClickListener((adapterView, view, position, id) -> {
            // Guards against second-level clicks before any first-level choice has been saved; the
            // toast asks the user to pick the upper level first.
            String tmpId = (String) AnzongSPUtils.get(context, KeyConstant.REGION_TREE1_ID, "");
            if (TextUtils.isEmpty(tmpId)) {
                AnzongToastUtils.showShort("请先选择上一级");
                return;
            }
            final StoreManagerDepartmentTreeData tmpData2 = dataList2.get(position);
            if (tmpData2.isSelected()) {
                return;
            }
            adapter2.resetSelected();
            tmpData2.setSelected(true);
            AnzongSPUtils.put(context, KeyConstant.REGION_TREE2_ID, tmpData2.getId());
            adapter2.notifyDataSetChanged();
            dataList3 = tmpData2.getChildren();
            LogUtils.d("打印dataList3=" + dataList3.size());
            adapter3 = new StoreManagerRegionChildAdapter(context, dataList3);
            listView3.setAdapter(adapter3);
            // Choosing a second-level node selects all of its children until specific leaves are
            // ticked.
            storeManagerRegionSelectedTempList.clear();

            storeManagerRegionSelectedTempList.addAll(dataList3);
            storeManagerRegionSelectedList = storeManagerRegionSelectedTempList;
        });

        listView3.setOnItemClickListener((adapterView, view, position, id) -> {
            String tmpId = (String) AnzongSPUtils.get(context, KeyConstant.REGION_TREE2_ID, "");
            if (TextUtils.isEmpty(tmpId)) {
                AnzongToastUtils.showShort("请先选择上一级");
                return;
            }
            StoreManagerDepartmentTreeData tmpData3 = dataList3.get(position);

            // Third-level items toggle, so several can be selected at once.
            if (tmpData3.isSelected()) {
                tmpData3.setSelected(false);
            } else {
                tmpData3.setSelected(true);
            }

            adapter3.notifyDataSetChanged();

            List<StoreManagerDepartmentTreeData> tmpCityList = new ArrayList<>();
            String tmpTree3Id = "";
            // Rebuilds the chosen leaves and the saved id string from the flags on every tap, e.g.
            // ticking ids 5 and 9 saves "5,9,".
            for (StoreManagerDepartmentTreeData data : dataList3) {
                if (data.isSelected()) {
                    tmpCityList.add(data);
                    tmpTree3Id = tmpTree3Id + data.getId() + ",";
                }
            }

            // This key is written right away, not on OK, so closing without OK still keeps the new
            // third-level choice for the next restore.
            AnzongSPUtils.put(context, KeyConstant.REGION_TREE3_ID, tmpTree3Id);
            if (tmpCityList.isEmpty()) {
                // With no leaf ticked, the selection falls back to every leaf of the chosen
                // second-level node, as choosing that node does.
                storeManagerRegionSelectedList = dataList3;
            } else {
                storeManagerRegionSelectedList = tmpCityList;
            }
        });
        parentView.findViewById(R.id.resetBtn).setOnClickListener(v -> onClickReset());
        parentView.findViewById(R.id.okBtn).setOnClickListener(v -> onClickOk());
    }

    private void onClickReset() {
        // Clears flags across the whole tree, not just the visible columns, since the flags live
        // on the presenter's nodes and would still show in a later window.
        for (StoreManagerDepartmentTreeData data1 : dataList1) {
            for (StoreManagerDepartmentTreeData data2 : data1.getChildren()) {
                for (StoreManagerDepartmentTreeData data3 : data2.getChildren()) {
                    data3.setSelected(false);
                }
                data2.setSelected(false);
            }
            data1.setSelected(false);
        }

        // adapter2 and adapter3 exist only after a choice or a restore reached their level, hence
        // the null checks.
        if (adapter1 != null) {
            adapter1.notifyDataSetChanged();
        }
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
        if (adapter3 != null) {
            adapter3.notifyDataSetChanged();
        }
        // Removes the saved leaf ids, all three level keys and the name, so the next window starts
        // with nothing restored.
        AnzongSPUtils.remove(context, KeyConstant.REGION_TREE_ID);
        AnzongSPUtils.remove(context, KeyConstant.REGION_TREE1_ID);
        AnzongSPUtils.remove(context, KeyConstant.REGION_TREE2_ID);
        AnzongSPUtils.remove(context, KeyConstant.REGION_TREE3_ID);
        AnzongSPUtils.remove(context, KeyConstant.REGION_TREE_NAME);
        // Reset also closes the window, and dismiss makes the listener receive onClose(false) as
        // well.
        onClosePopWindowListener.onClose(true);

        this.dismiss();
    }

    private void onClickOk() {
        String selectedIds = "";
        for (StoreManagerDepartmentTreeData data : storeManagerRegionSelectedList) {
            // Builds comma-terminated ids of the chosen leaves, e.g. nodes 11 and 12 give
            // "11,12,".
            selectedIds = selectedIds + data.getId() + ",";
        }
        AnzongSPUtils.put(context, KeyConstant.REGION_TREE_ID, selectedIds);
        // The listener hears onClose(true) here and onClose(false) again from the dismiss
        // listener.
        onClosePopWindowListener.onClose(true);

        this.dismiss();
    }

    private void initPopWindow() {
        setContentView(parentView);
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        // Two thirds of the screen height by default; on API 24+ showAsDropDown replaces it with
        // the space below the anchor.
        setHeight(height * 2 / 3);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        // Dims the host activity when this popup is constructed, not when it is shown.
        layoutParams.alpha = 0.5F;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(layoutParams);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including OK and Reset, ends up here, so setOnCloseListener
                // must be called before the window can close.
                onClosePopWindowListener.onClose(false);
            }
        });
    }
}
