/*
 * Hosts a web page inside the app with a title bar, a progress bar, and back and close buttons.
 * afterCreate creates the presenter before initView; the presenter sets up the WebView, supplies
 * the starting URL and the request headers, and handles activity results. The page callbacks below
 * update the progress bar and the title. isGoBack and isError decide whether a title reported by
 * the page is shown. Back first walks the WebView history and leaves the screen only when no
 * history is left.
 */
package com.jalnetro.ywt.activity.browser;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.jaeger.library.StatusBarUtil;
import com.tencent.smtt.sdk.WebView;
import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.browser.client.APPWebViewClient;
import com.jalnetro.ywt.activity.browser.presenter.BrowserActivityPresenter;
import com.jalnetro.ywt.activity.browser.view.BrowserActivityView;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.LogUtils;
import com.jalnetro.ywt.base.utils.StringUtils;
import com.jalnetro.ywt.base.utils.UserUtils;

import gov.anzong.lunzi.util.AnzongSPUtils;
import gov.anzong.lunzi.util.AnzongToastUtils;

import java.util.ArrayList;
import java.util.Map;

public class BrowserActivity extends BaseActivity<BrowserActivityPresenter> implements BrowserActivityView {

    WebView mWebView; // WebView
    AnimateHorizontalProgressBar mAnimateHorizontalProgressBar; // 进度条
    LinearLayout backImageButton; // 返回 按钮
    ImageButton closeImageButton; // 关闭/退出 按钮
    TextView toolbarTextView; // 页面标题
    TextView rightActionButton; // 右上角 文字 按钮
    FrameLayout mFrameLayout; // 容器 FrameLayout

    /**
     * Set when back moves through the history. While it is set, onReceivedTitle does nothing, and
     * onPageLoadFinished takes the URL and title from the WebView and then clears the flag.
     */
    private boolean isGoBack = false;
    //不显示标题
    private boolean noToolbar = false;
    /**
     * Set by onReceivedError so that the failure title stays until refreshData or a back step
     * clears it.
     */
    private boolean isError;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void beforeCreate(@Nullable Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, android.R.color.white), 0);
        // A value in saved state wins over the intent extra, so a recreated screen keeps the
        // choice that onSaveInstanceState stored.
        if (savedInstanceState != null && savedInstanceState.containsKey(KeyConstant.INTENT_KEY_NO_TOOLBAR)) {
            noToolbar = savedInstanceState.getBoolean(KeyConstant.INTENT_KEY_NO_TOOLBAR, false);
        } else if (getIntent() != null) {
            noToolbar = getIntent().getBooleanExtra(KeyConstant.INTENT_KEY_NO_TOOLBAR, false);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter must exist before initView, which calls initWebView on it, and before
        // loadUrl reads the starting URL from it.
        mPresenter = new BrowserActivityPresenter(BrowserActivity.this, savedInstanceState);
        initView();
        loadUrl(mPresenter.getNowLoadingUrl());
    }

    @Override
    public void initView() {
        mFrameLayout = findViewById(R.id.frame);
        // When noToolbar is set, the frame container is hidden.
        if (noToolbar) {
            mFrameLayout.setVisibility(View.GONE);
        }
        mAnimateHorizontalProgressBar = findViewById(R.id.animate_progress_bar);
        mAnimateHorizontalProgressBar.setVisibility(View.GONE);
        // A max of 100 matches the progress range from onProgressChanged and the 100 set in
        // onPageLoadFinished.
        mAnimateHorizontalProgressBar.setMax(100);
        backImageButton = findViewById(R.id.back_btn);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button is revealed before stepping back, so after the first back tap
                // the user can leave the page in one tap however deep the history is.
                showCloseButton();
                onBackPressed();
            }
        });

        closeImageButton = findViewById(R.id.close_btn);
        closeImageButton.setVisibility(View.GONE);
        // Close leaves with RESULT_CANCELED without walking the history.
        closeImageButton.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        toolbarTextView = findViewById(R.id.toolbar_title);
        rightActionButton = findViewById(R.id.action_share);
        rightActionButton.setVisibility(View.GONE);
        mWebView = findViewById(R.id.webView);
        mPresenter.initWebView(mWebView);// 初始化 WebView
        // 隐藏 QQ浏览器 字样
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs on every layout pass: it searches the whole decor view for the given label
                // text and hides only the first match.
                ArrayList<View> views = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (views.size() > 0) {
                    views.get(0).setVisibility(View.GONE);
                }
            }
        });
    }


    /* 显示 关闭 按钮 */
    private void showCloseButton() {
        // The early return applies the padding only once.
        if (closeImageButton.getVisibility() == View.VISIBLE) return;
        closeImageButton.setVisibility(View.VISIBLE);
        // Equal padding of two toolbar heights on each side keeps the title centered.
        toolbarTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.toolbar_height) * 2, 0,
                getResources().getDimensionPixelSize(R.dimen.toolbar_height) * 2, 0);
    }

    /* 加载 URL */
    public void loadUrl(String url) {
        // 判断 URL 有效性
        if (StringUtils.isEmpty(url)) return;
        // URLs that do not start with the R.string.http text, compared after lowercasing, are
        // ignored without notice.
        if (!url.toLowerCase().startsWith(getContext().getResources().getString(R.string.http))) return;
        // Covers a call to loadUrl that comes before initView has set up the WebView.
        if (mWebView == null) {
            // WebView 未初始化时 在此 初始化
            mWebView = findViewById(R.id.webView);
            mPresenter.initWebView(mWebView);
        }
        // URL 未变化时，直接刷新数据 跳出加载
        if (!StringUtils.isEmpty(mWebView.getUrl()) && url.toLowerCase().equals(mWebView.getUrl().toLowerCase())) {
            // The same URL, compared without case, reloads instead of loading again, so headers
            // are not sent again and onPageStartingLoading is not called on this path.
            refreshData();// 刷新 WebView 数据
            return;
        }
        // 账号 token
        String accessToken = UserUtils.getAccessToken(this);
        // The Referer header is set to the URL being loaded before the authorization header is
        // added.
        Map<String, String> headers = mPresenter.getHeaders();
        headers.put(KeyConstant.headerReferer, StringUtils.isEmpty(url) ? "http://company.example/" : url);
        // The token goes only to the API host, as for followed links.
        APPWebViewClient.putAuthorization(headers, url, accessToken);
        // The progress bar and the title are reset right after the load starts.
        mWebView.loadUrl(url, headers);
        onPageStartingLoading();
    }

    /* 开始加载 */
    @Override
    public void onPageStartingLoading() {
        // 开始加载初始化 进度条
        mAnimateHorizontalProgressBar.setProgress(0);
        // The bar restarts at 0 and a loading text holds the title until onReceivedTitle supplies
        // the page title.
        mAnimateHorizontalProgressBar.setVisibility(View.VISIBLE);
        toolbarTextView.setText(getResources().getString(R.string.network_loading));
    }

    /* 保存图片 */
    @Override
    public void saveImage(String imgUrl) {
        mPresenter.saveImage(imgUrl);
    }

    /* 修改密码成功 回调 */
    @Override
    public void onChangePasswordSuccess(String ticket) {
        // The new ticket is stored under savedToken and also returned to the caller as an extra
        // with RESULT_OK.
        AnzongToastUtils.showLong("修改密码成功");
        AnzongSPUtils.put(getApplicationContext(), KeyConstant.savedToken,ticket);
        Intent intent = new Intent();
        intent.putExtra(KeyConstant.INTENT_KEY_TICKET, ticket);
        setResult(RESULT_OK, intent);
        finish();// 返回上一页
    }

    /* 获取 BrowserPresenter */
    @Override
    public BrowserActivityPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onReceivedTitle(String title) {
        // 返回上一页时 不更新标题
        if (isGoBack) return;
        // Empty titles, titles containing the excluded host string, and titles that arrive after
        // an error are skipped, so the failure text is not overwritten.
        if (!StringUtils.isEmpty(title) && !title.toLowerCase().contains("company.example") && !isError) {
            toolbarTextView.setText(title);
        }
    }

    /* 刷新 WebView 数据 */
    @Override
    public void refreshData() {
        // Clearing the error flag lets page titles show again after the reload.
        isError = false;
        mWebView.reload();
    }


    /* 改变 url */
    @Override
    public void onLoadUrl(String url) {
        // This only records the URL in the presenter and does not load it.
        mPresenter.setNowLoadingUrl(url);
    }

    /* 清除 WebView 历史记录 */
    @Override
    public void clearHistory() {
        if (mWebView != null) {
            LogUtils.e("clearHistory");
            mWebView.clearHistory();
        }
    }

    /* 返回 按钮 */
    @Override
    public void onBackPressed() {
        // Stepping back through history sets isGoBack so that the title comes from
        // onPageLoadFinished. It also clears isError so the earlier page can show its title.
        if (mWebView.canGoBack()) {
            isGoBack = true;
            isError = false;
            mWebView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }


    /* 保存状态 */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // noToolbar goes into the same bundle as the WebView state, which is saved after super.
        outState.putSerializable(KeyConstant.INTENT_KEY_NO_TOOLBAR, noToolbar);
        super.onSaveInstanceState(outState);
        //保存WebView状态
        mWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // WebView history is restored only when both the view and the bundle exist.
        super.onRestoreInstanceState(savedInstanceState);
        //恢复WebView状态
        if (mWebView != null && savedInstanceState != null)
            mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onReceivedError() {
        // The error state hides the progress bar and shows a reload action, which calls
        // refreshData and then hides itself.
        isError = true;
        mAnimateHorizontalProgressBar.setProgress(0);
        mAnimateHorizontalProgressBar.setVisibility(View.GONE);
        rightActionButton.setVisibility(View.VISIBLE);
        rightActionButton.setText("重新加载");
        rightActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
                rightActionButton.setVisibility(View.GONE);
            }
        });
        toolbarTextView.setText("加载失败");
    }

    @Override
    public void loadJavaScriptFunction(String javascrpit) {
        LogUtils.e("" + javascrpit);
        if (mWebView != null) {
            // The script runs through a javascript: URL on the current page, and nothing happens
            // if the WebView is null.
            mWebView.loadUrl("javascript:" + javascrpit);
        }
    }

    /* 加载完成 */
    @Override
    public void onPageLoadFinished() {
        // After a back step, the presenter's current URL is synced to the page that was returned
        // to.
        if (isGoBack) // 返回上一页 时 获取上一页的URL
            mPresenter.setNowLoadingUrl(mWebView.getUrl());
        mAnimateHorizontalProgressBar.setProgress(100);
        mAnimateHorizontalProgressBar.setVisibility(View.GONE);
        if (isGoBack) {
            LogUtils.e("title1:" + mWebView.getTitle());
            if (!isError)
                toolbarTextView.setText(mWebView.getTitle());
        }
        // Reset here so that the next forward load takes its title from onReceivedTitle again.
        isGoBack = false;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        mAnimateHorizontalProgressBar.setProgress(newProgress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before super handles it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            // The WebView and its timers resume here, matching the pause in onPause.
            mWebView.onResume();
            mWebView.resumeTimers();
        }
        super.onResume();
    }

    /**
     * 暂停
     */

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }
}
