/*
 * Shows StoreManagerTypeData as bordered chips in the brand row layout. Each chip toggles its own
 * selection on click, so several types can be selected together. The adapter copies the given list
 * at construction, while the flags live on the shared data objects. After each click the flag
 * flips and notifyDataSetChanged re-binds every visible row with its background, text colour and
 * check image. resetSelected clears every flag and refreshes at once.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerTypeData;
import com.jalnetro.ywt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreManagerStoreTypeAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<StoreManagerTypeData> storeTypeList = new ArrayList<>();

    public StoreManagerStoreTypeAdapter(BaseActivity activity, List<StoreManagerTypeData> storeTypeList) {
        this.activity = activity;
        // Copies only the references, so a flag set here is seen wherever the same objects are
        // held.
        this.storeTypeList.addAll(storeTypeList);
    }

    /**
     * Notifies immediately, so callers need no separate refresh after a reset.
     */
    public void resetSelected() {
        for (StoreManagerTypeData data : storeTypeList) {
            data.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeTypeList == null ? 0 : storeTypeList.size();
    }

    @Override
    public StoreManagerTypeData getItem(int i) {
        return storeTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_store_manager_brand, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StoreManagerTypeData data = storeTypeList.get(i);
        holder.brandTv.setText(data.getName());

        // Every branch sets the background, text colour and check image visibility, so a recycled
        // view carries nothing over from its last position.
        if (data.isSelected()) {
            view.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_0c6fed_with_1_radius_4));
            holder.brandTv.setTextColor(activity.getResources().getColor(R.color.color_0685f6));
            holder.brandSelectedImg.setVisibility(View.VISIBLE);
        } else {
            view.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_dbdbdb_with_1_radius_4));
            holder.brandTv.setTextColor(activity.getResources().getColor(R.color.color_333333));
            holder.brandSelectedImg.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind because the lambda captures this row's data. For
        // example, tapping a selected chip sets its flag to false, then notifyDataSetChanged
        // re-binds it with the unselected drawable and the check image gone.
        view.setOnClickListener(view1 -> {
            if (data.isSelected()) {
                data.setSelected(false);
            } else {
                data.setSelected(true);
            }
            notifyDataSetChanged();
        });

        return view;
    }

    class ViewHolder {
        ImageView brandSelectedImg;
        TextView brandTv;

        ViewHolder(View view) {
            brandTv = view.findViewById(R.id.brandTv);
            brandSelectedImg = view.findViewById(R.id.brandSelectedImg);
        }
    }
}
