/*
 * Keeps the feedback page's current URL and hooks a WebView up to the view. The URL comes from
 * saved state when that holds one, otherwise from the launching intent, and onSaveInstanceState
 * writes it back under the same key. initWebView installs three things: a web client for page
 * start, finish and errors; a chrome client for progress, title and full-screen custom views; and
 * the JavaScript bridge. Each of these only forwards to the view.
 */
package com.jalnetro.ywt.activity.feedback.presenter;

import android.os.Bundle;
import android.view.View;

import com.jalnetro.ywt.activity.feedback.interfaces.FeedbackWebViewJavaScriptInterface;
import com.jalnetro.ywt.activity.feedback.view.FeedbackActivityView;
import com.jalnetro.ywt.base.classes.IBasePresenter;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Holds the feedback page's address and sets up its WebView, client and JavaScript bridge.
 */
public class FeedbackActivityPresenter extends IBasePresenter<FeedbackActivityView> {
    /** The name the pages call the bridge by. */
    public static final String JS_BRIDGE_NAME = "android";
    private String nowLoadingUrl;

    public FeedbackActivityPresenter(FeedbackActivityView view, Bundle savedInstanceState) {
        super(view);
        // Saved state wins, so a restored screen reopens the page it was last on rather than the
        // one it was launched with; a missing intent extra leaves the URL null.
        nowLoadingUrl = savedInstanceState != null && savedInstanceState.containsKey(KeyConstant.INTENT_KEY_URL_PATH)
                ? savedInstanceState.getString(KeyConstant.INTENT_KEY_URL_PATH)
                : view.getBaseActivity().getIntent().getStringExtra(KeyConstant.INTENT_KEY_URL_PATH);
    }

    public String getNowLoadingUrl() {
        return nowLoadingUrl;
    }

    public void setNowLoadingUrl(String url) {
        nowLoadingUrl = url;
    }

    public void initWebView(WebView webView) {
        // JavaScript has to be on for the page to reach the bridge at all.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                mView.onPageStartingLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mView.onPageLoadFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mView.onReceivedError();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mView.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mView.onReceivedTitle(title);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                mView.setFullScreen(view, callback);
            }

            @Override
            public void onHideCustomView() {
                mView.onHideCustomView();
            }
        });
        // Pages reach the bridge as window.android.
        webView.addJavascriptInterface(new FeedbackWebViewJavaScriptInterface(mView), JS_BRIDGE_NAME);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KeyConstant.INTENT_KEY_URL_PATH, nowLoadingUrl);
    }
}
