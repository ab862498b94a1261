/*
 * Bridges JavaScript calls from the feedback WebView page to the native screen. The four
 * forwarding methods pass their request to the FeedbackActivityView given at construction and
 * return early when that view is null. downloadFile instead builds an absolute address from the
 * configured API host and hands it to DownLoadUtils with the view's context. Methods marked
 * @JavascriptInterface are the only ones the page can reach.
 */
package com.jalnetro.ywt.activity.feedback.interfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.jalnetro.plugins.original.utils.DownLoadUtils;
import com.jalnetro.plugins.original.utils.EnvConfiguration;
import com.jalnetro.ywt.activity.feedback.view.FeedbackActivityView;

/**
 * 临时反馈提供的webView H5页面需要调用的功能实现
 */
public class FeedbackWebViewJavaScriptInterface {
    private static String TAG=FeedbackWebViewJavaScriptInterface.class.getName();

    /**
     * Set once in the constructor and never replaced, so a null passed there turns the four
     * forwarding methods into no-ops.
     */
    private FeedbackActivityView mFeedbackActivityView;

    public FeedbackWebViewJavaScriptInterface(FeedbackActivityView feedbackActivityView) {
        this.mFeedbackActivityView = feedbackActivityView;
    }

    /**
     * 密码更改成功
     */
    @JavascriptInterface
    public void onChangePasswordSuccess(String userId) {
        if (mFeedbackActivityView == null) return;
        mFeedbackActivityView.onChangePasswordSuccess(userId);
    }

    /**
     * 清理历史记录
     */
    @JavascriptInterface
    public void clearHistory() {
        if (mFeedbackActivityView == null) return;
        mFeedbackActivityView.clearHistory();
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImage(String callbackFunction) {
        if (mFeedbackActivityView == null) return;
        mFeedbackActivityView.saveImage(callbackFunction);
    }

    /**
     * 关闭当前页
     */
    @JavascriptInterface
    public void finish() {
        if (mFeedbackActivityView == null) return;
        // The result is set before finish because it is delivered to the caller when the activity
        // finishes.
        mFeedbackActivityView.getBaseActivity().setResult(Activity.RESULT_CANCELED);
        mFeedbackActivityView.getBaseActivity().finish();
    }

    /**
     * 下载文件
     */
    @JavascriptInterface
    public void downloadFile(String path) {
        // The path is appended as is, with no separator added, so any slash between host and path
        // must already be in one of them.
        String url = EnvConfiguration.getInstance().hostConfig.BASE_API_HOST() + path;
        DownLoadUtils.downLoad(mFeedbackActivityView.getContext(), url);
    }
}
