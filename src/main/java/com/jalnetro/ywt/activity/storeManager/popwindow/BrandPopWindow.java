/*
 * Drop-down filter window that lets the user pick brands in a grid and saves the choice to shared
 * preferences. onClickOk reads the selection flags back from presenter.brandList, the same list
 * handed to the grid adapter. Confirming writes comma-terminated id and name strings, dismisses
 * the window and notifies the close listener. setOnCloseListener must be called before the window
 * can close, because both close paths call the listener without a null check.
 */
package com.jalnetro.ywt.activity.storeManager.popwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.storeManager.adapter.StoreManagerBrandAdapter;
import com.jalnetro.ywt.activity.storeManager.listener.OnClosePopWindowListener;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerBrandData;
import com.jalnetro.ywt.activity.storeManager.presenter.StoreManagerListActivityPresenter;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.constant.KeyConstant;

import gov.anzong.lunzi.util.AnzongSPUtils;

public class BrandPopWindow extends PopupWindow {

    private BaseActivity activity;
    private View parentView;
    private LayoutInflater inflater;
    private Button resetBtn;
    private Button okBtn;
    private GridView gridView;
    private StoreManagerBrandAdapter adapter;
    private OnClosePopWindowListener onClosePopWindowListener;
    StoreManagerListActivityPresenter presenter;



    public BrandPopWindow(BaseActivity activity, StoreManagerListActivityPresenter presenter) {
        super(activity);
        this.activity = activity;
        this.presenter = presenter;
        initView();
        initPopWindow();
    }

    public void setOnCloseListener(OnClosePopWindowListener onClosePopWindowListener) {
        this.onClosePopWindowListener = onClosePopWindowListener;
    }

    @Override
    public void showAsDropDown(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            // Fills from the anchor's visible bottom edge to the screen bottom: on a 1920-pixel
            // screen with the anchor ending at 400, the height becomes 1520. Below API 24 the
            // 2/3-screen height from initPopWindow stays.
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(view);
    }

    private void initView() {

        adapter = new StoreManagerBrandAdapter(activity, presenter.brandList);

        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.popwindow_store_manager_brand, null);

        gridView = parentView.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);

        resetBtn = parentView.findViewById(R.id.resetBtn);
        okBtn = parentView.findViewById(R.id.okBtn);

        resetBtn.setOnClickListener(v -> onClickReset());
        okBtn.setOnClickListener(v -> onClickOk());
    }

    private void onClickReset() {
        // Only clears the grid's selection; the saved preferences and the window stay as they are
        // until OK is pressed.
        adapter.resetSelected();
    }

    private void onClickOk() {

        String brandId = "";
        String brandName = "";

        for (StoreManagerBrandData data : presenter.brandList) {
            if (data.isSelected()) {
                // Each selected entry adds its value plus a trailing comma, so ids 3 and 8 give
                // "3,8,", and nothing selected leaves both strings empty.
                brandId = brandId + data.getId() + ",";
                brandName = brandName + data.getName() + ",";
            }
        }
        if (TextUtils.isEmpty(brandName)) {
            // An empty selection saves a fixed placeholder label as the name, while the saved id
            // stays empty.
            brandName = "品牌";
        }
        AnzongSPUtils.put(activity, KeyConstant.BRAND_ID, brandId);
        AnzongSPUtils.put(activity, "flutter.store_brand_name", brandName);
        // dismiss also fires the dismiss listener, so the close listener receives onClose(false)
        // as well as onClose(true).
        this.dismiss();
        onClosePopWindowListener.onClose(true);
    }

    private void initPopWindow() {
        setContentView(parentView);
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        // Default height is two thirds of the screen, e.g. 1280 for a 1920-pixel display;
        // showAsDropDown may replace it.
        setHeight(height * 2 / 3);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // The host window is set to half opacity when this popup is constructed, not when it is
        // shown.
        layoutParams.alpha = 0.5F;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onClosePopWindowListener.onClose(false);
            }
        });
    }
}
