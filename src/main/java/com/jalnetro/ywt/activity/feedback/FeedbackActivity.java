/*
 * Shows the feedback page in a WebView with a toolbar, a progress bar and support for full-screen
 * custom views. afterCreate builds FeedbackActivityPresenter, looks up the views and loads the
 * starting URL. From then on, the presenter's clients call back into the view methods here for
 * progress, title, errors and custom views. Back walks the page history before leaving, and the
 * close button ends the screen with RESULT_CANCELED.
 */
package com.jalnetro.ywt.activity.feedback;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.jalnetro.plugins.original.R;
import com.jalnetro.plugins.original.utils.DownLoadUtils;
import com.jalnetro.ywt.activity.feedback.presenter.FeedbackActivityPresenter;
import com.jalnetro.ywt.activity.feedback.view.FeedbackActivityView;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.StringUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import gov.anzong.lunzi.util.AnzongSPUtils;

/**
 * The feedback page in a WebView, in the manner of the in-app browser; it answers the plug-in
 * when it closes.
 */
public class FeedbackActivity extends BaseActivity<FeedbackActivityPresenter> implements FeedbackActivityView {
    private FrameLayout mFrameLayout;
    private AnimateHorizontalProgressBar mProgressBar;
    private TextView toolbarTextView;
    private WebView mWebView;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter must exist before initView runs, because initView passes the WebView to
        // it; the URL the presenter restored is loaded last.
        mPresenter = new FeedbackActivityPresenter(this, savedInstanceState);
        initView();
        onLoadUrl(mPresenter.getNowLoadingUrl());
    }

    @Override
    public void initView() {
        mFrameLayout = findViewById(R.id.frame);
        // The frame is hidden only when the intent asks for no toolbar; by default it is shown.
        if (getIntent().getBooleanExtra(KeyConstant.INTENT_KEY_NO_TOOLBAR, false)) {
            mFrameLayout.setVisibility(View.GONE);
        }
        mProgressBar = findViewById(R.id.animate_progress_bar);
        // WebView progress runs from 0 to 100. The bar stays hidden until a page starts loading.
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        toolbarTextView = findViewById(R.id.toolbar_title);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.close_btn).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        mWebView = findViewById(R.id.webView);
        mPresenter.initWebView(mWebView);
    }

    @Override
    public FeedbackActivityPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void refreshData() {
        mWebView.reload();
    }

    @Override
    public void setFullScreen(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // The view and its callback are kept so that onHideCustomView can remove that same view
        // and tell the WebView it is gone.
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) getWindow().getDecorView()).addView(view);
    }

    @Override
    public void onHideCustomView() {
        // Nothing happens when no custom view is showing, so a repeated hide is harmless.
        if (customView == null) return;
        ((ViewGroup) getWindow().getDecorView()).removeView(customView);
        customView = null;
        if (customViewCallback != null) customViewCallback.onCustomViewHidden();
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        mProgressBar.setProgress(newProgress);
    }

    @Override
    public void onLoadUrl(String url) {
        // A URL is loaded only when its lower-cased form starts with the http string resource.
        // Anything else, including null or empty, is ignored, and the stored URL stays as it was.
        if (StringUtils.isEmpty(url) || !url.toLowerCase().startsWith(getString(R.string.http))) return;
        mPresenter.setNowLoadingUrl(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void onReceivedError() {
        showErrorHud();
    }

    @Override
    public void loadJavaScriptFunction(String script) {
        // The script runs in the current page through a javascript: URL.
        mWebView.loadUrl("javascript:" + script);
    }

    @Override
    public void onPageStartingLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageLoadFinished() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedTitle(String title) {
        toolbarTextView.setText(title);
    }

    @Override
    public void onChangePasswordSuccess(String userId) {
        // The value arrives as userId and is stored under KeyConstant.savedToken through
        // AnzongSPUtils.
        AnzongSPUtils.put(getApplicationContext(), KeyConstant.savedToken, userId);
    }

    @Override
    public void clearHistory() {
        mWebView.clearHistory();
    }

    @Override
    public void saveImage(String imgUrl) {
        DownLoadUtils.downLoad(this, imgUrl);
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the page's history and leaves the screen only when there is
        // none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
