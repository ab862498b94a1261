/*
 * Screen where the user picks an address on an AMap map, then hands it back to the caller as an
 * AMapLocationBean extra. The presenter owns the bean and all map and location logic. The activity
 * wires up the views, forwards MapView lifecycle calls, and receives area and detail text through
 * the view-interface setters. Saving checks the detail address and coordinates, asks for
 * confirmation in a dialog, then finishes with RESULT_OK. Leaving with back finishes with
 * RESULT_CANCELED.
 */
package com.jalnetro.ywt.activity.address.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.MapView;
import com.jaeger.library.StatusBarUtil;
import com.jalnetro.plugins.original.R;
import com.jalnetro.plugins.original.bean.AMapLocationBean;
import com.jalnetro.ywt.activity.address.map.presenter.SelectAddressViaAmapActivityPresenter;
import com.jalnetro.ywt.activity.address.map.view.SelectAddressViaAmapActivityView;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.dialog.IosThemeDialog;

import gov.anzong.lunzi.util.AnzongStringUtils;

public class SelectAddressViaAmapActivity extends BaseActivity<SelectAddressViaAmapActivityPresenter> implements SelectAddressViaAmapActivityView {

    ImageButton backImageButton;
    TextView rightActionButton;

    ImageView reLocationImageView;
    TextView areaTextView;
    TextView detailAddressTextView;
    MapView aMapView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address_via_baidu;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag only exists from API 23. Together with the white status
            // bar colour below, it keeps the status bar icons readable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, android.R.color.white), 0);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters here. The presenter must exist before initView reads its bean, and
        // aMapView.onCreate must run before initAMap asks the view for its map.
        mPresenter = new SelectAddressViaAmapActivityPresenter(this, getIntent(), savedInstanceState);
        aMapView = findViewById(R.id.aMapView);
        aMapView.onCreate(savedInstanceState);
        initView();
        mPresenter.initAMap(aMapView);
    }

    @Override
    public void initView() {
        backImageButton = findViewById(R.id.close_btn);
        backImageButton.setOnClickListener(v -> onBackPressed());
        rightActionButton = findViewById(R.id.savebtn);
        rightActionButton.setOnClickListener(v -> saveDataAndBack());
        reLocationImageView = findViewById(R.id.re_location_iv);
        reLocationImageView.setOnClickListener(v -> mPresenter.startLocation());
        areaTextView = findViewById(R.id.area_tv);
        // The bean may still be empty at this point. nullStrToEmpty turns its null fields into
        // empty text until location or geocoding fills them.
        areaTextView.setText(AnzongStringUtils.nullStrToEmpty(mPresenter.getAMapLocationBean().areaName));
        detailAddressTextView = findViewById(R.id.detail_address_tv);
        detailAddressTextView.setText(AnzongStringUtils.nullStrToEmpty(mPresenter.getAMapLocationBean().detailAddress));
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not see it.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    private void saveDataAndBack() {
        AMapLocationBean aMapLocationBean = mPresenter.getAMapLocationBean();
        // The detail address is checked before the coordinates. A bean with no detail text shows
        // that error even if it has no coordinates either.
        if (AnzongStringUtils.isBlank(aMapLocationBean.detailAddress)) {
            showErrorHud("请输入详细地址");
            return;
        }
        if (aMapLocationBean.longitude == null || aMapLocationBean.latitude == null) {
            showErrorHud("请先选择地址");
            return;
        }
        new IosThemeDialog(this).titleNeedShow(true).titleString("注意").cancelOutside(false)
                .contentNeedShow(true).contentString("确认提交当前地址信息？提交后需业务通审核后才能再次操作")
                .positiveNeedShow(true).autoDismissWhenPositivePress(true).positiveString("确认")
                .negativeNeedShow(true).autoDismissWhenNegativePress(true).negativeString("取消")
                .setListener(new IosThemeDialog.OnDialogStateListener() {
                    @Override
                    public void onDismiss(IosThemeDialog dlg) {
                    }

                    @Override
                    public void onPositiveClick(IosThemeDialog dlg) {
                        // Only the positive button saves. Cancel and dismiss do nothing, so the
                        // user stays on the map and can keep editing.
                        save();
                    }

                    @Override
                    public void onNegativeClick(IosThemeDialog dlg) {
                    }
                }).build().show();
    }

    private void save() {
        AMapLocationBean aMapLocationBean = mPresenter.getAMapLocationBean();
        Intent intent = new Intent();
        // The same key the presenter reads from its incoming intent. A caller can therefore pass
        // this result back in to reopen the picker on the same address.
        intent.putExtra("AMapLocationBean", aMapLocationBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is only assigned in afterCreate, so every lifecycle forward checks it for
        // null.
        if (aMapView != null) {
            aMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aMapView != null) {
            aMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aMapView != null) {
            aMapView.onDestroy();
        }
    }

    @Override
    public void setDetailAddress(String detailAddress) {
        // Empty text is ignored, so the previous detail address stays. Unlike setAreaName, this
        // also writes the value into the presenter's bean.
        if (!TextUtils.isEmpty(detailAddress)) {
            mPresenter.getAMapLocationBean().detailAddress = detailAddress;
            detailAddressTextView.setText(detailAddress);
        }
    }

    @Override
    public void setAreaName(String areaName) {
        // Blank names are ignored, so an earlier area stays shown. The bean itself is not touched
        // here because the presenter has already stored the name.
        if (areaTextView != null && !AnzongStringUtils.isBlank(areaName)) {
            areaTextView.setText(areaName);
        }
    }
}
