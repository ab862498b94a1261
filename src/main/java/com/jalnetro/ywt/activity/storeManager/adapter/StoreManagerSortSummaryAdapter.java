/*
 * Supplies list rows for region entries held in a list that the adapter keeps by reference, so
 * clearData empties the caller's own list. Each row shows the entry's name with its count on a
 * second line, and its color follows the entry's selected flag. resetSelected clears those flags
 * on each entry and on its direct children.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerAreaData;
import com.jalnetro.ywt.base.BaseActivity;

import java.util.List;

public class StoreManagerSortSummaryAdapter extends BaseAdapter {
    private BaseActivity context;
    private List<StoreManagerAreaData> storeManagerAreaDataList;

    public StoreManagerSortSummaryAdapter(BaseActivity context, List<StoreManagerAreaData> storeManagerAreaDataList) {
        this.context = context;
        this.storeManagerAreaDataList = storeManagerAreaDataList;
    }

    /**
     * Only two levels are cleared: top entries and their immediate children. Deeper descendants
     * keep their flags, and no redraw is requested here.
     */
    public void resetSelected() {
        for (StoreManagerAreaData storeManagerAreaData : storeManagerAreaDataList) {
            storeManagerAreaData.isSelected = false;
            for (StoreManagerAreaData data : storeManagerAreaData.getChildren()) {
                data.isSelected = false;
            }
        }
    }

    public void clearData() {
        if (storeManagerAreaDataList != null) {
            storeManagerAreaDataList.clear();
        }
        // Notifies even when the list is null, so an attached list redraws with getCount returning
        // 0.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeManagerAreaDataList == null ? 0 : storeManagerAreaDataList.size();
    }

    @Override
    public StoreManagerAreaData getItem(int position) {
        return storeManagerAreaDataList.get(position);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and carries its ViewHolder in its tag. A recycled row reuses
        // that holder, so the view lookup happens only on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_store_manager_region, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StoreManagerAreaData storeManagerAreaData = storeManagerAreaDataList.get(position);
        if (storeManagerAreaData != null) {
            // For name "East" and count 12 the text is "East" with "(12)" on the next line.
            viewHolder.regionTv.setText(storeManagerAreaData.getName() + "\n(" + storeManagerAreaData.getCount() + ")");
        }
        // The color is set in both branches because a recycled row would otherwise keep the
        // previous entry's color.
        if (storeManagerAreaData.isSelected()) {
            viewHolder.regionTv.setTextColor(context.getResources().getColor(R.color.color_0dbb65));
        } else {
            viewHolder.regionTv.setTextColor(context.getResources().getColor(R.color.color_000000));
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so an entry's id changes when the list changes.
        return position;
    }

    class ViewHolder {
        @BindView(R.id.regionTv)
        TextView regionTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
