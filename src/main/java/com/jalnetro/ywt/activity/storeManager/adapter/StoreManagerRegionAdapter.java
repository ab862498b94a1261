/*
 * Lists StoreManagerDepartmentTreeData nodes in the region row layout, showing each node's name
 * coloured by its selection flag. The adapter keeps the caller's list by reference, so both act on
 * the same list and nodes. It has no click handling, so the code that owns the list sets the flags
 * and refreshes. resetSelected clears flags on each node and its direct children.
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

public class StoreManagerRegionAdapter extends BaseAdapter {
    private BaseActivity context;
    private List<StoreManagerDepartmentTreeData> storeManagerDepartmentTreeDataList;

    public StoreManagerRegionAdapter(BaseActivity context, List<StoreManagerDepartmentTreeData> storeManagerDepartmentTreeDataList) {
        this.context = context;
        // Stores the reference, so changes made outside appear after the next
        // notifyDataSetChanged.
        this.storeManagerDepartmentTreeDataList = storeManagerDepartmentTreeDataList;
    }

    /**
     * Clears two levels only, the nodes and their immediate children, and does not notify. Each
     * node's getChildren must be non-null.
     */
    public void resetSelected() {
        for (StoreManagerDepartmentTreeData data : storeManagerDepartmentTreeDataList) {
            data.setSelected(false);
            for (StoreManagerDepartmentTreeData data2 : data.getChildren()) {
                data2.setSelected(false);
            }
        }
    }

    @Override
    public int getCount() {
        return storeManagerDepartmentTreeDataList == null ? 0 : storeManagerDepartmentTreeDataList.size();
    }

    @Override
    public StoreManagerDepartmentTreeData getItem(int i) {
        return storeManagerDepartmentTreeDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_store_manager_region, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StoreManagerDepartmentTreeData data = storeManagerDepartmentTreeDataList.get(i);
        if (data != null) {
            holder.regionTv.setText(data.getName());
        }


        // Selected nodes get color_0685f6 text and all others get color_333333. Setting the colour
        // in both cases keeps recycled rows from showing an earlier row's colour.
        if (data.isSelected()) {
            holder.regionTv.setTextColor(context.getResources().getColor(R.color.color_0685f6));
        } else {
            holder.regionTv.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        return view;
    }

    class ViewHolder {
        TextView regionTv;

        ViewHolder(View view) {
            regionTv = view.findViewById(R.id.regionTv);
        }
    }
}
