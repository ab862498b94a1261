/*
 * Screen that hosts the three-level area picker in a single list. afterCreate builds the presenter
 * before initView, because initView takes the list adapter from it. Only then does startSelect
 * fill the first level. Item taps and back presses both go to the presenter, which decides whether
 * to change level or close.
 */
package com.jalnetro.ywt.activity.address.select;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaeger.library.StatusBarUtil;
import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.address.select.presenter.SelectAreaActivityPresenter;
import com.jalnetro.ywt.activity.address.select.view.SelectAreaActivityView;
import com.jalnetro.ywt.base.BaseActivity;

public class SelectAreaActivity extends BaseActivity<SelectAreaActivityPresenter> implements SelectAreaActivityView {

    ListView listView;
    ImageButton backImageButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    public void beforeCreate(@Nullable Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // A translucent window, plus light status bar icons on M and later, keeps the status bar
        // readable against the white color set below.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor(SelectAreaActivity.this, ContextCompat.getColor(this, android.R.color.white), 0);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mPresenter = new SelectAreaActivityPresenter(SelectAreaActivity.this, getIntent(), savedInstanceState);
        initView();
        // This must come after initView, because startSelect writes into the adapter that initView
        // obtained from getAdapter.
        mPresenter.startSelect();
    }

    @Override
    public void initView() {
        backImageButton = findViewById(R.id.close_btn);
        // The close button goes through onBackPressed, so from a city or district list it steps
        // back one level instead of closing the screen.
        backImageButton.setOnClickListener(view -> onBackPressed());
        listView = findViewById(R.id.lv);
        listView.setAdapter(mPresenter.getAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> mPresenter.onItemClick(position));
    }

    @Override
    public void onBackPressed() {
        // canFinish itself moves the picker up a level and returns false at a deeper step, so
        // super runs only at the province level.
        if (mPresenter.canFinish()) {
            super.onBackPressed();
        }
    }
}
