/*
 * Shows a drop-down grid of store types from the presenter's storeTypeList, where the user toggles
 * types, clears them with reset, or confirms. Confirm joins the selected ids and names into
 * comma-ended strings and saves them to preferences under flutter.store_type_id and
 * flutter.store_type_name, which the presenter's loadData reads back as a filter. Closing is
 * reported through OnClosePopWindowListener: true from confirm, false from the dismiss listener.
 */
package com.jalnetro.ywt.activity.storeManager.popwindow;

import android.content.Context;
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
import com.jalnetro.ywt.activity.storeManager.adapter.StoreManagerStoreTypeAdapter;
import com.jalnetro.ywt.activity.storeManager.listener.OnClosePopWindowListener;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerTypeData;
import com.jalnetro.ywt.activity.storeManager.presenter.StoreManagerListActivityPresenter;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.constant.KeyConstant;

import gov.anzong.lunzi.util.AnzongSPUtils;

/**
 * 门店门户页面门店类型选择PopWindow
 */

public class StoreTypePopWindow extends PopupWindow {

    private BaseActivity activity;

    private LayoutInflater inflater;
    private View parentView;

    private GridView gridView;
    private StoreManagerStoreTypeAdapter adapter;

    private Button resetBtn;
    private Button okBtn;

    private OnClosePopWindowListener onClosePopWindowListener;

    StoreManagerListActivityPresenter presenter;

    /**
     * The adapter is bound to the list object presenter.storeTypeList holds at construction.
     * setOnCloseListener must be called before the window can close, since both close paths call
     * the listener.
     */
    public StoreTypePopWindow(BaseActivity activity, StoreManagerListActivityPresenter presenter) {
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
    public void showAsDropDown(View anchor) {
        // 7.0及以上: 高度设为锚点下方到屏幕底部的距离
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a 1920 px screen and an anchor whose visible bottom is at 300 px give a
            // height of 1620. This replaces the two-thirds height from initPopWindow, so the
            // window fills the screen below the anchor.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    private void initView() {
        adapter = new StoreManagerStoreTypeAdapter(activity, presenter.storeTypeList);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.popwindow_store_manager_brand, null);

        gridView = parentView.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);

        resetBtn = parentView.findViewById(R.id.resetBtn);
        okBtn = parentView.findViewById(R.id.okBtn);

        resetBtn.setOnClickListener(v -> onClickReset());

        okBtn.setOnClickListener(v -> onClickOk());
    }

    private void onClickReset() {
        adapter.resetSelected();
    }

    private void onClickOk() {
        String finalSelectedId = "";
        String finalSelectedName = "";
        // Each selected type appends its value plus a comma, so ids 3 and 5 give "3,5,". With
        // nothing selected, the id string stays empty and loadData sends no type filter.
        for (StoreManagerTypeData dto : presenter.storeTypeList) {
            if (dto.isSelected()) {
                finalSelectedId += dto.getId() + ",";
                finalSelectedName += dto.getName() + ",";
            }
        }

        if (TextUtils.isEmpty(finalSelectedName)) {
            finalSelectedName = "门店类型";
        }

        AnzongSPUtils.put(activity, KeyConstant.STORE_TYPE_ID, finalSelectedId);
        AnzongSPUtils.put(activity, "flutter.store_type_name", finalSelectedName);

        // dismiss also fires the dismiss listener set in initPopWindow, which reports
        // onClose(false), besides the onClose(true) reported here.
        dismiss();
        onClosePopWindowListener.onClose(true);
    }

    private void initPopWindow() {
        setContentView(parentView);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // This is the default height, two-thirds of the screen: 1920 px gives 1280. On Android 7.0
        // and later, showAsDropDown overrides it.
        setHeight(screenHeight * 2 / 3);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);

        // The activity window's alpha and dim flag are applied when the popup is built, not when
        // it is shown.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(attributes);

        // 设置监听
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                onClosePopWindowListener.onClose(false);
            }
        });
    }

}
