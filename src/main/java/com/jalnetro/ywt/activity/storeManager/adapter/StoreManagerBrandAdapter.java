/*
 * Shows StoreManagerBrandData as bordered chips. Each chip toggles its own selection on click, so
 * several brands can be selected at once. The adapter copies the given list at construction, but
 * the flags live on the shared data objects. After each click the flag flips and
 * notifyDataSetChanged re-binds every visible row with its new background, text colour and check
 * image. resetSelected clears all flags and refreshes in one step.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerBrandData;
import com.jalnetro.ywt.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreManagerBrandAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<StoreManagerBrandData> brandList = new ArrayList<>();

    public StoreManagerBrandAdapter(BaseActivity activity, List<StoreManagerBrandData> brandList) {
        this.activity = activity;
        // Only the references are copied, so flags set through this adapter are seen by anyone
        // holding the same objects.
        this.brandList.addAll(brandList);
    }

    /**
     * Notifies at once, so unlike the area and region adapters the caller needs no separate
     * refresh.
     */
    public void resetSelected() {
        for (StoreManagerBrandData brandData : brandList) {
            brandData.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brandList == null ? 0 : brandList.size();
    }

    @Override
    public StoreManagerBrandData getItem(int i) {
        return brandList.get(i);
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
        StoreManagerBrandData data = brandList.get(i);
        holder.brandTv.setText(data.getName());

        // Each branch sets the background, the text colour and the check image's visibility. A
        // recycled view therefore keeps nothing from the position it last showed.
        if (data.isSelected()) {
            view.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_0c6fed_with_1_radius_4));
            holder.brandTv.setTextColor(activity.getResources().getColor(R.color.color_0685f6));
            holder.brandSelectedImg.setVisibility(View.VISIBLE);
        } else {
            view.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_dbdbdb_with_1_radius_4));
            holder.brandTv.setTextColor(activity.getResources().getColor(R.color.color_333333));
            holder.brandSelectedImg.setVisibility(View.GONE);
        }
        // A new listener is set on every bind because the lambda captures this row's data, and on
        // a recycled view it replaces the old item's listener. For example, tapping an unselected
        // chip sets its flag to true, then notifyDataSetChanged re-binds the row and the selected
        // drawable and check image appear.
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
