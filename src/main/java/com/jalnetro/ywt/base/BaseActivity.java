/*
 * Base activity that inflates the subclass layout, forwards lifecycle events to an optional
 * presenter and provides shared UI helpers. It builds two independent HUD dialogs on first use and
 * keeps them in fields. One is a toast-style HUD for success and error messages that closes itself
 * after a delay. The other is a loading HUD with a spinning progress view that stays until
 * dismissed. On destroy the presenter is notified first, then both HUDs are dismissed and
 * released, and further helpers hide or show the soft keyboard, measure the status bar and dial a
 * number after confirmation.
 */
package com.jalnetro.ywt.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.base.classes.IBasePresenter;
import com.jalnetro.ywt.dialog.IosThemeDialog;

import gov.anzong.lunzi.util.AnzongDensityUtils;

/**
 * P is the presenter type; mPresenter stays null unless a subclass assigns it, and every hook
 * below checks for null before forwarding.
 */
public abstract class BaseActivity <P extends IBasePresenter> extends RxAppCompatActivity {


    /**
     * Toast HUD and its parts, shared by showSuccessToast and showErrorHud; a null
     * KProgressHUDView is the signal to build them.
     */
    public KProgressHUD mKProgressHUD;
    public View KProgressHUDView;
    public ImageView KProgressHUDImageView;
    public TextView KProgressHUDTextView;


    /**
     * Loading HUD parts, built lazily by showLoadingHud and independent of the toast HUD.
     */
    public KProgressHUD mLoadingKProgressHUD;
    public View mLoadingKProgressHUDView;
    public CircularProgressView mLoadingKProgressHUDCircularProgressView;
    public TextView mLoadingKProgressHUDTextView;

    protected static final String TAG = "BaseActivity";
    protected P mPresenter;
    abstract protected int getLayoutId();
    /**
     * Order matters: beforeCreate runs before super.onCreate, then the layout from getLayoutId is
     * set, so afterCreate can already find views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        afterCreate(savedInstanceState);
    }
    protected abstract void afterCreate(Bundle savedInstanceState);
    public void beforeCreate(Bundle savedInstanceState) {
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public RxAppCompatActivity getRxAppCompatActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * This and the next three hooks call super first, then forward to the presenter if one is set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBaseObject();
    }

    /**
     * Notifies the presenter, then dismisses and nulls both HUDs so no dialog outlives the
     * destroyed activity window; the spinner is stopped before the loading HUD closes.
     */
    private void recycleBaseObject() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if(mKProgressHUD != null){
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }

        if (mLoadingKProgressHUD != null) {
            if(mLoadingKProgressHUDCircularProgressView != null){
                runOnUiThread(() -> mLoadingKProgressHUDCircularProgressView.stopAnimation());
            }
            mLoadingKProgressHUD.dismiss();
            mLoadingKProgressHUD = null;
        }

    }

    /**
     * Whichever of this method and showErrorHud runs first builds the shared HUD, and its cancel
     * settings stick: built here, back or an outside touch can cancel it, while one built by
     * showErrorHud cannot be cancelled.
     */
    public void showSuccessToast(String message) {
        if(KProgressHUDView == null){
            KProgressHUDView = LayoutInflater.from(this).inflate(R.layout.view_kprogress_hud, null);
            KProgressHUDImageView = KProgressHUDView.findViewById(R.id.imageView);
            KProgressHUDTextView = KProgressHUDView.findViewById(R.id.textView);

            mKProgressHUD = KProgressHUD.create(this, false)
                    .setCancellable(true)
                    .setCanceledOnTouchOutside(true)
                    .setWindowColor(getResources().getColor(R.color.background_cc000000))
                    .setCustomView(KProgressHUDView);
        }

        KProgressHUDImageView.setImageResource(R.mipmap.ic_popup_dialog_success);
        KProgressHUDTextView.setText(message);
        if(mKProgressHUD != null){
            mKProgressHUD.show();
        }
        // Each call posts its own timer, so with toasts at 0 ms and 1000 ms the first timer closes
        // the HUD at 1500 ms and the second toast shows for only 500 ms.
        scheduleDismiss();
    }

    public void showErrorHud(String errorMsg) {
        showErrorHud(errorMsg, R.mipmap.ic_popup_dialog_remind);
    }

    /**
     * Falls back to the load_error string resource and, through the two-argument overload, the
     * remind icon.
     */
    public void showErrorHud() {
        showErrorHud(getResources().getString(R.string.load_error));
    }

    /**
     * Reuses the shared HUD and swaps icon and text before showing; see showSuccessToast for how
     * the first caller fixes whether it can be cancelled.
     */
    public void showErrorHud(String errorMsg, int iconId) {
        if(KProgressHUDView == null){
            KProgressHUDView = LayoutInflater.from(this).inflate(R.layout.view_kprogress_hud, null);
            KProgressHUDImageView = KProgressHUDView.findViewById(R.id.imageView);
            KProgressHUDTextView = KProgressHUDView.findViewById(R.id.textView);

            mKProgressHUD = KProgressHUD.create(this, false)
                    .setCancellable(false)
                    .setCanceledOnTouchOutside(false)
                    .setWindowColor(getResources().getColor(R.color.background_cc000000))
                    .setCustomView(KProgressHUDView);
        }

        KProgressHUDImageView.setImageResource(iconId);
        KProgressHUDTextView.setText(errorMsg);
        if(mKProgressHUD != null){
            mKProgressHUD.show();
        }
        scheduleDismiss();
    }

    public void showLoadingHud() {
        showLoadingHud(getResources().getString(R.string.network_loading));
    }

    /**
     * Builds the loading HUD once, with no cancel on back or outside touch.
     */
    public void showLoadingHud(String info) {
        if(mLoadingKProgressHUDView == null){
            mLoadingKProgressHUDView = LayoutInflater.from(this).inflate(R.layout.view_kprogress_hud_loading, null);
            mLoadingKProgressHUDCircularProgressView = mLoadingKProgressHUDView.findViewById(R.id.progress_view);
            mLoadingKProgressHUDTextView = mLoadingKProgressHUDView.findViewById(R.id.textView);

            mLoadingKProgressHUD = KProgressHUD.create(this, false)
                    .setCancellable(false)
                    .setCanceledOnTouchOutside(false)
                    .setWindowColor(getResources().getColor(R.color.background_cc000000))
                    .setCustomView(mLoadingKProgressHUDView);

        }

        // Text is updated before the showing check, so a repeat call while visible only relabels
        // the open HUD and does not restart the animation.
        mLoadingKProgressHUDTextView.setText(info);

        if(mLoadingKProgressHUD.isShowing()){
            return;
        }

        runOnUiThread(() -> mLoadingKProgressHUDCircularProgressView.startAnimation());

        mLoadingKProgressHUD.show();
    }

    /**
     * Does nothing when the HUD was never built or is already hidden; otherwise it stops the
     * spinner and closes the HUD.
     */
    public void dismissLoadingHud() {
        if(mLoadingKProgressHUD != null && mLoadingKProgressHUD.isShowing()){
            runOnUiThread(() -> mLoadingKProgressHUDCircularProgressView.stopAnimation());
            mLoadingKProgressHUD.dismiss();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so callers must be on a looper thread
     * such as the main thread; after 1500 ms it closes the toast HUD only if it is still showing,
     * and only then calls onToastDialogDismiss.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(() -> {
            if(mKProgressHUD != null && mKProgressHUD.isShowing()){
                mKProgressHUD.dismiss();
                onToastDialogDismiss();
            }
        }, 1500);
    }

    /**
     * Hook for subclasses that runs after the automatic timed dismissal only, not when the user
     * cancels the HUD.
     */
    protected void onToastDialogDismiss() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }



    /**
     * Hides the keyboard only when a view holds focus, since its window token is needed.
     */
    public void closeInput(){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the keyboard for the focused view only when the input method manager reports it is not
     * active.
     */
    public void openInput(){
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && this.getCurrentFocus() != null) {
            if(!imm.isActive()){
                imm.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }


    /**
     * Reads the platform status_bar_height dimension; getIdentifier returns 0 when it is absent,
     * and then 25 dp converted to pixels is used.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            result = AnzongDensityUtils.dp2px(BaseActivity.this, 25);
        }
        return result;
    }


    /**
     * 弹窗确认后拨打电话
     */
    public void callPhone(final String telPhone) {
        // Shows a confirm dialog with the number; only the positive button dials, and both buttons
        // close the dialog.
        new IosThemeDialog(BaseActivity.this)
                .cancelOutside(false)
                .contentNeedShow(true)
                .contentString(telPhone)
                .positiveNeedShow(true)
                .autoDismissWhenPositivePress(true)
                .positiveString("确认")
                .negativeNeedShow(true)
                .autoDismissWhenNegativePress(true)
                .negativeString("取消")
                .setListener(new IosThemeDialog.OnDialogStateListener() {
                    @Override
                    public void onDismiss(IosThemeDialog dialog) {

                    }

                    @Override
                    public void onPositiveClick(IosThemeDialog dialog) {
                        // ACTION_CALL dials without a further prompt and needs the CALL_PHONE
                        // permission granted, otherwise startActivity throws a SecurityException.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + telPhone);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick(IosThemeDialog dialog) {

                    }
                }).build()
                .show();
    }


}
