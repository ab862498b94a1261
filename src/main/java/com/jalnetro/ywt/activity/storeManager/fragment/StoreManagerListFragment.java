/*
 * Hosts a pull-to-refresh store list whose adapter and loading come from the presenter handed to
 * newInstance, plus a bottom bar showing the store total. onCreateView reads presenter and
 * activity from the static fields, so newInstance must run before the view is created. It then
 * starts a load, and the refresh and load-more gestures call the same presenter method with the
 * first flag true or false. While resumed, the fragment is registered on the Otto bus, and each
 * TotalEvent shows or hides the bottom bar.
 */
package com.jalnetro.ywt.activity.storeManager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.StoreManagerListActivity;
import com.jalnetro.ywt.activity.storeManager.StoreManagerSortSummaryActivity;
import com.jalnetro.ywt.activity.storeManager.presenter.StoreManagerListActivityPresenter;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.provider.BusProvider;
import com.jalnetro.ywt.base.provider.event.TotalEvent;

/**
 * Store list page. The presenter and activity it talks to are held in static fields that
 * newInstance sets and onDestroy clears.
 */
public class StoreManagerListFragment extends Fragment {

    private static StoreManagerListActivityPresenter presenter;
    private static StoreManagerListActivity activity;
    private static StoreManagerListFragment fragment;
    /**
     * Kept across view recreation so that every run of onCreateView returns this same layout.
     */
    private View parentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    TextView totalStoreNumTv;
    LinearLayout bottomView;

    /**
     * Returns one shared instance until it is destroyed, created under double-checked locking.
     * Every call replaces presenter and activity, so the listeners below use the pair from the
     * most recent caller.
     */
    public static StoreManagerListFragment newInstance(StoreManagerListActivityPresenter p, StoreManagerListActivity s) {
        if (fragment == null) {
            synchronized (StoreManagerListFragment.class) {
                if (fragment == null) {
                    fragment = new StoreManagerListFragment();
                }
            }
        }
        presenter = p;
        activity = s;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (parentLayout == null) {
            parentLayout = inflater.inflate(R.layout.fragment_store_manager_list, null);
        } else {
            // A view may have only one parent; detaching it from the earlier container lets the
            // fragment manager add it again.
            if (parentLayout.getParent() != null)
                ((ViewGroup) parentLayout.getParent()).removeView(parentLayout);
        }

        totalStoreNumTv = parentLayout.findViewById(R.id.totalStoreNumTv);
        bottomView = parentLayout.findViewById(R.id.bottomView);
        // Reads activity at click time, so the static field must still be set then; the summary
        // screen receives the current search words.
        bottomView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, StoreManagerSortSummaryActivity.class);
            intent.putExtra(KeyConstant.SEARCH_WORD, activity.searchKeyWords);
            startActivity(intent);
        });

        refreshLayout = parentLayout.findViewById(R.id.refreshLayout);
        listView = parentLayout.findViewById(R.id.listView);

        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The adapter comes from the presenter, not from this fragment.
        listView.setAdapter(presenter.getAdapter());

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh spinner is finished straight after the call, without waiting for the
                // result of loadData.
                presenter.loadData(true, false, activity.searchKeyWords);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more spinner is left running here; stopRefreshLayout ends it.
                presenter.loadData(false, false, activity.searchKeyWords);
            }
        });

        // Runs on every onCreateView, including when parentLayout is reused, so each new view
        // starts with the same load as a pull-to-refresh.
        presenter.loadData(true, false, activity.searchKeyWords);

        return parentLayout;
    }

    /**
     * Ends only the load-more animation; before the first onCreateView, refreshLayout is null and
     * nothing happens.
     */
    public void stopRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, which comes after onCreateView has set the
        // views that showOttoBus writes to.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Lets go of the shared instance and the screen it served, so a finished or recreated
     * activity can be collected and the next newInstance starts afresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
            presenter = null;
            activity = null;
        }
    }

    @Subscribe
    public void showOttoBus(TotalEvent totalEvent) {
        // A positive total shows the bar with the count in its sentence (a total of 12 puts 12 in
        // the text); zero or a negative total hides the bar.
        if (totalEvent.getTotal() > 0) {
            totalStoreNumTv.setText("共" + totalEvent.getTotal()+ "家门店，进入分类汇总查看明细");
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Adds nothing to the saved state beyond what Fragment itself stores.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
