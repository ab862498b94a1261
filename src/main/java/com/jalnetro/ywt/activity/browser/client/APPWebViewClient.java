/*
 * Bridges a Tencent X5 WebView to the browser screen. It turns custom URL schemes (finish, copy,
 * tel) into native actions and forwards load progress and network errors to BrowserActivityView.
 * On API levels below 26 it also loads each followed URL itself, so that a Referer header goes out
 * and the access token is sent only to the configured API host. A single headers map is kept for
 * the client's lifetime and changed on every such load.
 */
package com.jalnetro.ywt.activity.browser.client;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.jalnetro.plugins.original.utils.EnvConfiguration;
import com.jalnetro.ywt.activity.browser.view.BrowserActivityView;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.LogUtils;
import com.jalnetro.ywt.base.utils.StringUtils;
import com.jalnetro.ywt.base.utils.UserUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class APPWebViewClient extends WebViewClient {

    private static String TAG = "APPWebViewClient";
    /**
     * Shared across every loadUrl call, so Authorization must be removed explicitly for non-API
     * hosts or the previous token would carry over.
     */
    private Map<String,String> headers;
    private BrowserActivityView mBrowserActivityView;

    public APPWebViewClient(BrowserActivityView mBrowserActivityView, Map<String,String> headers){
        this.mBrowserActivityView = mBrowserActivityView;
        this.headers = headers;
        // A null map is replaced with an empty one so loadUrl can put and remove entries without
        // null checks.
        if(this.headers == null){
            this.headers = new HashMap<>();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Only these connection-level failures notify the view; other error codes are just logged
        // below.
        if(errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                errorCode == WebViewClient.ERROR_CONNECT ||
                errorCode == WebViewClient.ERROR_IO||
                errorCode == WebViewClient.ERROR_REDIRECT_LOOP||
                errorCode == WebViewClient.ERROR_TIMEOUT||
                errorCode == WebViewClient.ERROR_UNKNOWN){
            if(mBrowserActivityView != null) mBrowserActivityView.onReceivedError();

        }
        LogUtils.e("loadResourceTimeInfo","onReceivedError");
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        //证书校验失败时取消加载
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
        // With no view to act on, every navigation is swallowed rather than loaded.
        if(mBrowserActivityView == null) return true;
        // Scheme matching is case-insensitive, but the copy payload is cut from the original url
        // so its case is kept.
        String lowerCaseUrl = url.toLowerCase(Locale.US);
        if(lowerCaseUrl.equals("anzong://finish")){
            mBrowserActivityView.getBaseActivity().setResult(Activity.RESULT_CANCELED);
            mBrowserActivityView.getBaseActivity().finish();
            return true;
        }else if(lowerCaseUrl.startsWith("copy://")){
            String content = url.substring(7);
            mBrowserActivityView.getPresenter().copyToClip(content);
            return true;
        }else if(lowerCaseUrl.startsWith("tel://")){
            //tel:xxxxx
            if(mBrowserActivityView != null && mBrowserActivityView.getContext() != null) {
                Uri uri = Uri.parse(("tel:" + StringUtils.getPhoneNumberFromUrl(lowerCaseUrl)));
                // The dialer opens with the number filled in, with or without CALL_PHONE, so the
                // user confirms every call a page asks for.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mBrowserActivityView.getContext().startActivity(intent);
            }
            return true;
        }else if(lowerCaseUrl.startsWith("tel:")){
            if(mBrowserActivityView != null && mBrowserActivityView.getContext() != null) {
                Uri uri = Uri.parse(lowerCaseUrl);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(uri);
                mBrowserActivityView.getContext().startActivity(intent);
            }
            return true;
        }


        mBrowserActivityView.onPageStartingLoading();
        mBrowserActivityView.onLoadUrl(url);

        // Below API 26 the client loads the url itself with custom headers and returns true; from
        // 26 on, false lets the WebView load it without them.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            loadUrl(webView,url);
            return true;
        }
        return false;
    }

    void loadUrl(WebView webView,String url){
        // The token is read fresh on each load, so a changed login takes effect on the next
        // navigation.
        String token = UserUtils.getAccessToken(mBrowserActivityView.getContext());
        headers.put(KeyConstant.headerReferer,( webView == null ? "http://webapp.example/" : webView.getUrl()));
        putAuthorization(headers, url, token);
        if(webView != null) {
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Puts the token into the headers for a page on the API host and takes it out for any other
     * host; the browser screen's own loads use this too.
     */
    public static void putAuthorization(Map<String,String> headers, String url, String token){
        if(isApiHostUrl(url)) {
            if(!StringUtils.isEmpty(token)) {
                headers.put(KeyConstant.headerAuthorization, token);
            }
        } else {
            headers.remove(KeyConstant.headerAuthorization);
        }
    }

    /**
     * Matches the url's host against BASE_API_HOST, ignoring case. A base with no scheme, such as
     * "host.test/v1", parses with a null host, so everything before the first slash ("host.test")
     * is used as the host and the target must then be https. A base with a scheme requires the
     * same scheme.
     */
    private static boolean isApiHostUrl(String url){
        String base = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST();
        if(url == null || StringUtils.isEmpty(base)) return false;
        Uri baseUri = Uri.parse(base);
        Uri target = Uri.parse(url);
        String baseHost = baseUri.getHost();
        if(baseHost == null) {
            int slash = base.indexOf('/');
            baseHost = slash >= 0 ? base.substring(0, slash) : base;
        }
        String targetHost = target.getHost();
        if(targetHost == null || !targetHost.equalsIgnoreCase(baseHost)) return false;
        String baseScheme = baseUri.getHost() != null ? baseUri.getScheme() : null;
        if(baseScheme == null) return "https".equalsIgnoreCase(target.getScheme());
        return baseScheme.equalsIgnoreCase(target.getScheme());
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        if(mBrowserActivityView != null) {
            mBrowserActivityView.onPageLoadFinished();
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        // Once the current page is on the API host, back history is dropped, so back navigation
        // cannot return to earlier pages.
        if(webView.getUrl().toLowerCase().contains(
                EnvConfiguration.getInstance().hostConfig.BASE_API_HOST()
        )){
            webView.clearHistory();
        }
    }
}
