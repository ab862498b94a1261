/*
 * Shows a list of StoreManagerAreaData in the child row layout, with each entry's name coloured by
 * its selection flag. Unlike StoreManagerAreaAdapter, it keeps the caller's list by reference, so
 * the adapter and its caller share one list. resetSelected clears the flags two levels deep, on
 * each entry and its direct children, while clearData empties the shared list and refreshes.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerAreaData;
import com.jalnetro.ywt.base.BaseActivity;

import java.util.List;

public class StoreManagerAreaChildAdapter extends BaseAdapter {
    private BaseActivity context;
    private List<StoreManagerAreaData> storeManagerAreaDataList;

    public StoreManagerAreaChildAdapter(BaseActivity context, List<StoreManagerAreaData> storeManagerAreaDataList) {
        this.context = context;
        // Stores the reference, not a copy, so changes the caller makes appear after the next
        // notifyDataSetChanged.
        this.storeManagerAreaDataList = storeManagerAreaDataList;
    }

    /**
     * Clears each entry and each of its direct children without notifying. getChildren must return
     * a non-null list for every entry, or the inner loop throws.
     */
    public void resetSelected() {
        for (StoreManagerAreaData data : storeManagerAreaDataList) {
            data.isSelected = false;
            for (StoreManagerAreaData areaData : data.getChildren()) {
                areaData.isSelected = false;
            }
        }
    }

    /**
     * Because the list is shared, this also empties the list the caller passed in.
     */
    public void clearData() {
        if (storeManagerAreaDataList != null) {
            storeManagerAreaDataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeManagerAreaDataList == null ? 0 : storeManagerAreaDataList.size();
    }

    @Override
    public StoreManagerAreaData getItem(int i) {
        return storeManagerAreaDataList.get(i);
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
        StoreManagerAreaData data = storeManagerAreaDataList.get(i);
        if (data != null) {
            holder.regionTv.setText(data.getName());
        }
        // A null entry falls through to the unselected colour. Setting a colour in both branches
        // stops a recycled row from showing the previous row's state.
        if (data != null && data.isSelected()) {
            holder.regionTv.setTextColor(context.getResources().getColor(R.color.color_0685f6));
        } else {
            holder.regionTv.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        return view;
    }

    static class ViewHolder {
        android.widget.ImageView regionSelectedImg;
        TextView regionTv;
        LinearLayout regionLineLayout;

        ViewHolder(View view) {
            regionTv = view.findViewById(R.id.regionTv);
            regionLineLayout = view.findViewById(R.id.regionLineLayout);
        }
    }
}
