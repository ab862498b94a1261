/*
 * A list adapter for one level of area names. setData replaces the names shown and refreshes the
 * list, and getView fills plain single-line rows. A tap reports the row's position, not its name,
 * to the presenter.
 */
package com.jalnetro.ywt.activity.address.select.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnetro.ywt.activity.address.select.presenter.SelectAreaActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of one level of areas; a tap goes to the presenter's onItemClick.
 */
public class SelectAreaAdapter extends BaseAdapter {
    private final SelectAreaActivityPresenter presenter;
    private final List<String> data = new ArrayList<>();

    public SelectAreaAdapter(SelectAreaActivityPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The names are copied into the adapter's own list, so later changes to items do not show;
     * items must not be null.
     */
    public void setData(List<String> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. The click listener is set again on every bind,
        // because a recycled row may now stand for a different position.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(data.get(position));
        view.setOnClickListener(v -> presenter.onItemClick(position));
        return view;
    }
}
