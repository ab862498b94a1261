/*
 * Starts a download through RequestManager and tells the user about success or failure with a long
 * toast, logging each outcome; progress updates are ignored.
 */
package com.jalnetro.plugins.original.utils;

import android.content.Context;
import android.os.Handler;

import com.jalnetro.plugins.original.http.RequestManager;
import com.jalnetro.ywt.base.utils.LogUtils;

import gov.anzong.lunzi.util.AnzongToastUtils;

public class DownLoadUtils {

    final static String tag = DownLoadUtils.class.getCanonicalName();

    public static void downLoad(final Context context, String url) {
        // Bound to the context's main looper, so the toasts are posted to the main thread whatever
        // thread the listener callbacks arrive on.
        final Handler handler = new Handler(context.getMainLooper());
        RequestManager.getInstance().downLoad(context, url, "", new RequestManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                LogUtils.d(tag,"下载成功");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AnzongToastUtils.showLong("下载成功");
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AnzongToastUtils.showLong("下载失败");
                    }
                });
                LogUtils.d(tag,"下载失败");
            }
        });
    }
}
