package com.jalnetro.ywt.base.classes;

import android.content.Context;

import com.jalnetro.ywt.base.BaseActivity;

/**
 * What every screen offers its presenter; BaseActivity implements these methods.
 */
public interface IBaseView {
    BaseActivity getBaseActivity();

    Context getContext();

    void showErrorHud(String errorMsg);

    void showLoadingHud();

    void dismissLoadingHud();

    void initView();
}
