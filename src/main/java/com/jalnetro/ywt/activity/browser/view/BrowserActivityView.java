/*
 * What the browser's presenter, web client and JavaScript bridge call back into: load and progress
 * events, titles, errors, history, running JavaScript in the page, and a few page actions such as
 * saving an image.
 */
package com.jalnetro.ywt.activity.browser.view;

import com.jalnetro.ywt.activity.browser.presenter.BrowserActivityPresenter;
import com.jalnetro.ywt.base.classes.IBaseView;
import com.tencent.smtt.sdk.WebView;

/**
 * The in-app browser as its presenter, web client and JavaScript bridge see it.
 */
public interface BrowserActivityView extends IBaseView {
    BrowserActivityPresenter getPresenter();

    void refreshData();

    void onProgressChanged(WebView webView, int newProgress);

    void onLoadUrl(String url);

    void onReceivedError();

    void loadJavaScriptFunction(String script);

    void onPageStartingLoading();

    void onPageLoadFinished();

    void onReceivedTitle(String title);

    void onChangePasswordSuccess(String ticket);

    void clearHistory();

    void saveImage(String imgUrl);
}
