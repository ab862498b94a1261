/*
 * The screen looks up its views, then builds ScanBrCodePresenter on top of the shared
 * BaseScanPresenter and wires the flash button to it. A camera result arrives through
 * onScanQRCodeSuccess. Whatever reaches checkScannedCode ends the screen with RESULT_OK and the
 * code, while the close button ends it with RESULT_CANCELED. The hooks for the tire count, order
 * polling and the adapter do nothing here.
 */
package com.jalnetro.ywt.activity.scan.brcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.scan.base.presenter.BaseScanPresenter;
import com.jalnetro.ywt.activity.scan.base.view.BaseScanView;
import com.jalnetro.ywt.base.BaseActivity;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import gov.anzong.lunzi.view.CursorTextView;

/**
 * Scans one bar code (camera or typed on a scanner's keys) and returns it as "brCode".
 * The extras "title" and "hintText" label the screen.
 */
public class ScanBrCodeActivity extends BaseActivity<ScanBrCodeActivity.ScanBrCodePresenter> implements BaseScanView {
    private ZBarView zBarView;
    private CursorTextView codeInputTextView;
    private ImageButton flashButton;
    private TextView hintTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_br_code;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView runs before the presenter is built, so the getters the presenter may use
        // already return the looked-up views instead of null.
        initView();
        mPresenter = new ScanBrCodePresenter(this);
        mPresenter.init();
        flashButton.setOnClickListener(v -> mPresenter.changeFlashMode());
    }

    @Override
    public void initView() {
        zBarView = findViewById(R.id.zbarview);
        codeInputTextView = findViewById(R.id.code_input_tv);
        flashButton = findViewById(R.id.flash_btn);
        hintTextView = findViewById(R.id.hint_tv);
        TextView titleTextView = findViewById(R.id.toolbar_title);
        // A missing extra leaves the title or the hint blank, because setText shows null as empty
        // text.
        titleTextView.setText(getIntent().getStringExtra("title"));
        hintTextView.setText(getIntent().getStringExtra("hintText"));
        findViewById(R.id.close_btn).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    @Override
    public ZBarView getZBarView() {
        return zBarView;
    }

    @Override
    public CursorTextView getCursorTextView() {
        return codeInputTextView;
    }

    @Override
    public ImageButton getFlashControlImageButton() {
        return flashButton;
    }

    @Override
    public void setCodeInputTextViewRequestFocus() {
        codeInputTextView.requestFocus();
    }

    @Override
    public void setCodeTextViewEmpty() {
        codeInputTextView.setText("");
    }

    @Override
    public void showTakePhotoHint() {
        hintTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestTireCountRefresh() {
    }

    /** Hands the first code it is given back to the caller. */
    public static class ScanBrCodePresenter extends BaseScanPresenter<BaseAdapter, BaseScanView> {
        ScanBrCodePresenter(BaseScanView view) {
            super(view);
        }

        @Override
        public void onScanQRCodeSuccess(String result) {
            // The base class's handling runs first, and then the code is checked and returned at
            // once.
            super.onScanQRCodeSuccess(result);
            checkScannedCode(result);
        }

        @Override
        protected void checkScannedCode(String code) {
            // No format check is made: any code, of any length, is returned as it is after the
            // success beep.
            playSuccessBeepSound();
            Intent intent = new Intent();
            intent.putExtra("brCode", code);
            // The result is set before finish so the caller receives it; finishing without it
            // would report RESULT_CANCELED.
            mView.getBaseActivity().setResult(RESULT_OK, intent);
            mView.getBaseActivity().finish();
        }

        @Override
        public void onSummitPollingFailed() {
        }

        @Override
        protected boolean isTakePhotoViewNeeded() {
            // The bar-code screen never asks for a photo.
            return false;
        }

        @Override
        public void checkSubmittedOrderStatus(String sn, boolean fromTimeout) {
        }

        @Override
        protected void initAdapter() {
        }
    }
}
