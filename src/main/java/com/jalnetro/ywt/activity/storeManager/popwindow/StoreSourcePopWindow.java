/*
 * Drop-down filter window for choosing store sign sources, built on the same brand grid layout and
 * StoreManagerBrandAdapter as the brand filter but fed presenter.storeSignSourceList. On OK it
 * reads the selection flags back from that list and turns them into comma-terminated id and name
 * strings. It saves these under the online-sign preference keys, dismisses itself and calls the
 * close listener with true. The close listener must be set before any close, since it is called
 * without a null check.
 */
package com.jalnetro.ywt.activity.storeManager.popwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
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

public class StoreSourcePopWindow extends PopupWindow {

    private BaseActivity activity;
    private View parentView;
    private LayoutInflater inflater;
    private Button resetBtn;
    private Button okBtn;
    private GridView gridView;
    private StoreManagerBrandAdapter adapter;
    private OnClosePopWindowListener onClosePopWindowListener;
    StoreManagerListActivityPresenter presenter;



    public StoreSourcePopWindow(BaseActivity activity, StoreManagerListActivityPresenter presenter) {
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
            // Height runs from the anchor's visible bottom to the screen bottom, e.g. 1920 − 500 =
            // 1420 pixels; below API 24 the constructor's 2/3 height is kept.
            int height = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(view);
    }

    private void initView() {

        adapter = new StoreManagerBrandAdapter(activity, presenter.storeSignSourceList);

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
        // Clears only the grid selection; the preferences are untouched until OK.
        adapter.resetSelected();
    }

    private void onClickOk() {

        String selectedId = "";
        String selectedName = "";
        int count = 0;
        for (StoreManagerBrandData data : presenter.storeSignSourceList) {
            if (data.isSelected()) {
                // count tracks how many sources are checked; it decides both the placeholder name
                // and the no-filter case below.
                count++;
                selectedId = selectedId + data.getId() + ",";
                selectedName = selectedName + data.getName() + ",";
            }
        }
        if (count == 0) {
            // With nothing checked, the id stays empty and the name becomes a fixed placeholder
            // label.
            selectedName = "来源";
        }
        // Both sources selected means no source filter
        if (count == 2) {
            // Only the id is cleared; the name keeps both entries, e.g. "A,B,", so the label still
            // shows the two choices.
            selectedId = "";
        }
        AnzongSPUtils.put(activity, KeyConstant.ONLINE_SIGN_ID, selectedId);
        AnzongSPUtils.put(activity, "flutter.store_online_sign_name", selectedName);
        // dismiss also triggers the dismiss listener, so the close listener gets onClose(false)
        // besides onClose(true).
        this.dismiss();
        onClosePopWindowListener.onClose(true);
    }

    private void initPopWindow() {
        setContentView(parentView);
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        // Two thirds of the screen height by default, e.g. 1280 on a 1920-pixel screen.
        setHeight(height * 2 / 3);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Half opacity on the host window is applied at construction time.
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
