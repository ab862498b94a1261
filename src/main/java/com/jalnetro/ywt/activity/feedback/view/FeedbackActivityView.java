/*
 * Contract for the feedback WebView screen. It covers page-level events such as load start and
 * finish, progress, title, errors, full-screen custom views and script injection. It also receives
 * the password-change, history and image-saving requests that the JavaScript bridge forwards.
 */
package com.jalnetro.ywt.activity.feedback.view;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.jalnetro.ywt.activity.feedback.presenter.FeedbackActivityPresenter;
import com.jalnetro.ywt.base.classes.IBaseView;

public interface FeedbackActivityView extends IBaseView {
    FeedbackActivityPresenter getPresenter();

    void refreshData();

    /**
     * Takes the custom view and callback from the X5 WebChromeClient when the page enters full
     * screen; onHideCustomView is its counterpart for leaving it.
     */
    void setFullScreen(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);
    void onHideCustomView();

    void onProgressChanged(WebView webView, int i);


    void onLoadUrl(String url);
    void onReceivedError();
    void loadJavaScriptFunction(String script);
    void onPageStartingLoading();
    void onPageLoadFinished();
    void onReceivedTitle(String title);

    /**
     * 密码更改成功
     */
    void onChangePasswordSuccess(String userId);


    /**
     * 清理历史记录
     */
    void clearHistory();

    /**
     * callbackFunction is passed through unchanged from the page's saveImage call.
     */
    void saveImage(String callbackFunction);
}
