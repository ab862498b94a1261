/*
 * Backs an AdapterView with a flat list of StoreManagerAreaData, showing each entry's name in one
 * row layout and colouring it by its selection flag. The adapter keeps its own copy of the list
 * given at construction, so later adds or removes on the caller's list do not reach it. Selection
 * state lives on the data objects themselves: resetSelected clears it, and getView reads it on
 * every bind.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerAreaData;
import com.jalnetro.ywt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreManagerAreaAdapter extends BaseAdapter {
    private BaseActivity context;
    private List<StoreManagerAreaData> storeManagerAreaDataList = new ArrayList<>();

    public StoreManagerAreaAdapter(BaseActivity context, List<StoreManagerAreaData> storeManagerAreaDataList) {
        this.context = context;
        // Copies the entries into the adapter-owned list, so a null argument throws here.
        this.storeManagerAreaDataList.addAll(storeManagerAreaDataList);
    }

    /**
     * Clears the flag on every item but does not notify, so the caller must call
     * notifyDataSetChanged before visible rows change colour.
     */
    public void resetSelected() {
        for (StoreManagerAreaData data : storeManagerAreaDataList) {
            data.isSelected = false;
        }
    }

    /**
     * Empties only the adapter's own copy and then refreshes; the list passed to the constructor
     * keeps its entries.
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
        // The position doubles as the id, so ids do not follow an item if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only new rows are inflated and given a holder in their tag; recycled rows reuse the
        // holder already stored there.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_store_manager_region, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StoreManagerAreaData data = storeManagerAreaDataList.get(i);
        if (data != null) {
            holder.regionTv.setText(data.getName());
        }


        // Both branches set a colour because a recycled view would otherwise keep the colour of
        // the row it last showed.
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
