/*
 * Keeps the browser's current URL and its extra request headers, and wires the WebView to the
 * view. The constructor takes the URL from saved state when that holds one, and otherwise reads
 * both the URL and the headers from the launching intent. onSaveInstanceState writes back only the
 * URL, so after a restart the headers map stays empty. initWebView installs the web client, a
 * chrome client that forwards progress and titles to the view, and the JavaScript bridge, so it
 * has to run before the first page loads.
 */
package com.jalnetro.ywt.activity.browser.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnetro.plugins.original.utils.DownLoadUtils;
import com.jalnetro.ywt.activity.browser.client.APPWebViewClient;
import com.jalnetro.ywt.activity.browser.interfaces.WebViewJavaScriptInterface;
import com.jalnetro.ywt.activity.browser.view.BrowserActivityView;
import com.jalnetro.ywt.base.classes.IBasePresenter;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import gov.anzong.lunzi.util.AnzongToastUtils;

/**
 * Holds the page the browser shows and its request headers (from the intent, or the saved state
 * after a restart) and sets up the WebView with the app's client and JavaScript bridge.
 */
public class BrowserActivityPresenter extends IBasePresenter<BrowserActivityView> {
    /** The name the pages call the bridge by. */
    public static final String JS_BRIDGE_NAME = "android";
    /**
     * Updated through setNowLoadingUrl and read back by onSaveInstanceState.
     */
    private String nowLoadingUrl;
    /**
     * The extra headers handed to APPWebViewClient; getHeaders returns this live map, not a copy.
     */
    private Map<String, String> headers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public BrowserActivityPresenter(BrowserActivityView view, Bundle savedInstanceState) {
        super(view);
        if (savedInstanceState != null && savedInstanceState.containsKey(KeyConstant.INTENT_KEY_URL_PATH)) {
            nowLoadingUrl = savedInstanceState.getString(KeyConstant.INTENT_KEY_URL_PATH);
        } else {
            Intent intent = view.getBaseActivity().getIntent();
            nowLoadingUrl = intent.getStringExtra(KeyConstant.INTENT_KEY_URL_PATH);
            Object extra = intent.getSerializableExtra(KeyConstant.INTENT_KEY_HEADERS);
            // The cast is unchecked: a serializable Map extra is taken whole, without checking
            // that its keys and values are strings. A missing extra, or one that is not a Map,
            // leaves the headers empty.
            if (extra instanceof Map) headers.putAll((Map<String, String>) extra);
        }
    }

    public String getNowLoadingUrl() {
        return nowLoadingUrl;
    }

    public void setNowLoadingUrl(String url) {
        nowLoadingUrl = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for pages to reach the bridge, and DOM storage must be on for
        // pages that use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new APPWebViewClient(mView, headers));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mView.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mView.onReceivedTitle(title);
            }
        });
        // Pages reach the bridge's methods as window.android.
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(mView), JS_BRIDGE_NAME);
    }

    /** Saves a picture of the page into the downloads. */
    public void saveImage(String imgUrl) {
        DownLoadUtils.downLoad(mView.getContext(), imgUrl);
    }

    public void copyToClip(String content) {
        ClipboardManager clipboard = (ClipboardManager) mView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, and a short toast confirms the copy.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        AnzongToastUtils.showShort("已复制");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KeyConstant.INTENT_KEY_URL_PATH, nowLoadingUrl);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
