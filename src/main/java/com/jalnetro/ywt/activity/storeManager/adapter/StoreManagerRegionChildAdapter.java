/*
 * Lists StoreManagerDepartmentTreeData nodes in the child row layout, showing names coloured by
 * each node's selection flag. The list passed in is kept by reference, so the adapter, its caller
 * and clearData all act on one list. resetSelected clears the flags on each node and its direct
 * children without notifying, while clearData empties the list and refreshes.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerDepartmentTreeData;
import com.jalnetro.ywt.base.BaseActivity;

import java.util.List;

public class StoreManagerRegionChildAdapter extends BaseAdapter {
    private BaseActivity context;
    private List<StoreManagerDepartmentTreeData> dataList;

    public StoreManagerRegionChildAdapter(BaseActivity context, List<StoreManagerDepartmentTreeData> list) {
        this.context = context;
        // Keeps the caller's list itself, not a copy.
        this.dataList = list;
    }

    public void resetSelected() {
        // Goes one level into children only. The caller must call notifyDataSetChanged afterwards,
        // and every node needs a non-null children list.
        for (StoreManagerDepartmentTreeData data : dataList) {
            data.setSelected(false);
            for (StoreManagerDepartmentTreeData data2 : data.getChildren()) {
                data2.setSelected(false);
            }
        }
    }

    /**
     * Because the list is shared, clearing it also empties the caller's list before the refresh.
     */
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public StoreManagerDepartmentTreeData getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_store_manager_region_child, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StoreManagerDepartmentTreeData data = dataList.get(i);
        if (data != null) {
            holder.regionTv.setText(data.getName());
        }

        // Both branches set a colour, so a recycled row never keeps the previous node's selected
        // look.
        if (data.isSelected()) {
            holder.regionTv.setTextColor(context.getResources().getColor(R.color.color_0685f6));
        } else {
            holder.regionTv.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        return view;
    }

    static class ViewHolder {
        android.widget.ImageView regionSelectedImg;
        TextView regionTv;

        ViewHolder(View view) {
            regionTv = view.findViewById(R.id.regionTv);
        }
    }
}
