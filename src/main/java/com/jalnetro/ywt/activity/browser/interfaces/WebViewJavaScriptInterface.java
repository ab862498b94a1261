/*
 * Exposes methods that page JavaScript can call through the WebView bridge. Each one forwards to
 * BrowserActivityView: a password-change token, history clearing, image saving, finishing the
 * screen with RESULT_CANCELED, and file downloads. All but downloadFile return quietly when no
 * view was supplied.
 */
package com.jalnetro.ywt.activity.browser.interfaces;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalnetro.plugins.original.utils.DownLoadUtils;
import com.jalnetro.plugins.original.utils.EnvConfiguration;
import com.jalnetro.ywt.activity.browser.view.BrowserActivityView;

public class WebViewJavaScriptInterface {

    private static String TAG = WebViewJavaScriptInterface.class.getCanonicalName();
    private BrowserActivityView mBrowserActivityView;

    public WebViewJavaScriptInterface(BrowserActivityView mBrowserActivityView){
        this.mBrowserActivityView = mBrowserActivityView;
    }

    @JavascriptInterface
    public void onChangePasswordSuccess(String token){
        if(mBrowserActivityView == null) return;
        mBrowserActivityView.onChangePasswordSuccess(token);
    }

    @JavascriptInterface
    public void clearHistory(){
        if(mBrowserActivityView == null) return;
        mBrowserActivityView.clearHistory();
    }

    @JavascriptInterface
    public void saveImage(String url){
        if(mBrowserActivityView == null) return;
        mBrowserActivityView.saveImage(url);
    }

    @JavascriptInterface
    public void finish(){
        if(mBrowserActivityView == null) return;
        mBrowserActivityView.getBaseActivity().setResult(Activity.RESULT_CANCELED);
        mBrowserActivityView.getBaseActivity().finish();
    }

    @JavascriptInterface
    public void downloadFile(String url){
        String fileUrl = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST()+url;
        Log.e("AAA",fileUrl+"");
        DownLoadUtils.downLoad(mBrowserActivityView.getContext(),fileUrl);
    }

}
