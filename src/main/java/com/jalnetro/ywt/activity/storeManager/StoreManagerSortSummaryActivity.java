/*
 * Shows a three-column picker of provinces, cities and areas. afterCreate binds the views, reads
 * the search word from the intent, creates the presenter, wires the listeners in initView, and
 * then asks the presenter to load data. setData fills the first column and preselects down the
 * tree. Tapping a row marks it selected and rebuilds the next column from that row's children. The
 * three list and adapter pairs are shared state that both setData and the listeners reassign.
 */
package com.jalnetro.ywt.activity.storeManager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.adapter.StoreManagerSortSummaryAdapter;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerAreaData;
import com.jalnetro.ywt.activity.storeManager.presenter.StoreManagerSortSummaryPresenter;
import com.jalnetro.ywt.activity.storeManager.view.StoreManagerSortSummaryView;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.constant.KeyConstant;

import java.util.List;

public class StoreManagerSortSummaryActivity extends BaseActivity<StoreManagerSortSummaryPresenter> implements StoreManagerSortSummaryView{
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    @BindView(R.id.listView1)
    ListView provinceListView;
    @BindView(R.id.listView2)
    ListView cityListView;
    @BindView(R.id.listView3)
    ListView areaListView;

    private List<StoreManagerAreaData> provinceDataList;
    private StoreManagerSortSummaryAdapter provinceAdapter;

    private List<StoreManagerAreaData> cityDataList;
    private StoreManagerSortSummaryAdapter cityAdapter;

    private List<StoreManagerAreaData> areaDataList;
    private StoreManagerSortSummaryAdapter areaAdapter;
    private Unbinder unbinder;

    StoreManagerSortSummaryPresenter presenter;

    /**
     * Becomes null when the intent has no SEARCH_WORD extra, because getStringExtra replaces the
     * empty default.
     */
    public String searchWord = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_manager_sort_summary;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Binding has to come before initView, which dereferences the bound list views.
        unbinder = ButterKnife.bind(this);
        searchWord = getIntent().getStringExtra(KeyConstant.SEARCH_WORD);
        presenter = new StoreManagerSortSummaryPresenter(this);
        initView();
        presenter.loadData();
    }

    @Override
    public void initView() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes provinceDataList directly, so this list must be the one backing
                // provinceAdapter; setData keeps them paired by building the adapter from it.
                StoreManagerAreaData storeManagerAreaData = provinceDataList.get(position);
                // Only an unselected row calls resetSelected and is then marked selected; tapping
                // the row that is already selected leaves the flags alone but still rebuilds the
                // city column.
                if (!storeManagerAreaData.isSelected()){
                    provinceAdapter.resetSelected();
                    storeManagerAreaData.setSelected(true);
                }
                provinceAdapter.notifyDataSetChanged();
                cityDataList = storeManagerAreaData.getChildren();
                // A fresh adapter replaces the old one each time, so cityAdapter always wraps the
                // same list that the city listener indexes.
                cityAdapter = new StoreManagerSortSummaryAdapter(StoreManagerSortSummaryActivity.this, cityDataList);
                cityListView.setAdapter(cityAdapter);
            }
        });
        // Same pattern one level down: the tapped city is selected and the area column is rebuilt
        // from its children.
        cityListView.setOnItemClickListener((parent, view, position, id) -> {
            StoreManagerAreaData storeManagerAreaData = cityDataList.get(position);
            if (!storeManagerAreaData.isSelected()){
                cityAdapter.resetSelected();
                storeManagerAreaData.setSelected(true);
            }
            cityAdapter.notifyDataSetChanged();
            areaDataList = storeManagerAreaData.getChildren();
            areaAdapter = new StoreManagerSortSummaryAdapter(StoreManagerSortSummaryActivity.this, areaDataList);
            areaListView.setAdapter(areaAdapter);
        });
    }

    //设置数据
    public void setData(List<StoreManagerAreaData> storeManagerAreaDataList) {
        // Replaces the province column, then selects the first province and its first city and
        // shows their children, so all three columns are filled without a tap. Example: provinces
        // [A, B], A has cities [C], C has areas [X, Y]; A and C are marked selected and the area
        // column lists X and Y.
        this.provinceDataList = storeManagerAreaDataList;
        provinceAdapter = new StoreManagerSortSummaryAdapter(this, provinceDataList);
        provinceListView.setAdapter(provinceAdapter);
        // The adapter is set before this check, so a null or empty list still replaces whatever
        // the province column showed before.
        if (provinceDataList == null || provinceDataList.isEmpty()){
            return;
        }

        StoreManagerAreaData storeManagerAreaData = provinceDataList.get(0);
        storeManagerAreaData.setSelected(true);
        // If the first province has null children, the city and area columns keep their previous
        // adapters.
        if (storeManagerAreaData.getChildren() != null){
            cityDataList = storeManagerAreaData.getChildren();
            cityAdapter = new StoreManagerSortSummaryAdapter(this, cityDataList);
            cityListView.setAdapter(cityAdapter);
            // Children can be a non-null empty list; the city column then shows nothing and the
            // area column is left unchanged.
            if (cityDataList == null || cityDataList.isEmpty()){
                return;
            }
            StoreManagerAreaData areaData = cityDataList.get(0);
            areaData.setSelected(true);
            if (areaData.getChildren() != null){
                areaDataList = areaData.getChildren();
                areaAdapter = new StoreManagerSortSummaryAdapter(this, areaDataList);
                areaListView.setAdapter(areaAdapter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in afterCreate, so this relies on afterCreate having run.
        unbinder.unbind();
    }
}
