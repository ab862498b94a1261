package com.jalnetro.plugins.original.utils;

import android.app.Activity;

import com.jalnetro.plugins.original.base.SharePlatform;
import com.jalnetro.plugins.original.base.ShareType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * Shares to WeChat through the Umeng share API and reports the outcome to a ShareCallback.
 */
public class ShareUtils {

    public interface ShareCallback {
        void onShareSuccess();

        void onCancel();

        void onError(String error);
    }

    public static void doShare(Activity activity, SharePlatform platform, ShareType shareType, ShareCallback callback,
                               String title, String text, String thumbUrl, int thumbRes, String shareUrl,
                               String videoUrl, List<String> photoUrls) {
        SHARE_MEDIA media = platform == SharePlatform.WECHAT_TIMELINE ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
        share(activity, media, callback, shareType == ShareType.WEB ? shareUrl : text);
    }

    public static void doMiniAppShare(Activity activity, ShareCallback callback, String oldUrl, String title,
                                      String desc, String path, String miniAppOriginalId, String photoUrl,
                                      boolean isLocalImage, boolean isPreview) {
        share(activity, SHARE_MEDIA.WEIXIN, callback, title);
    }

    public static void doWechatMemoryEditShare(Activity activity, ShareCallback callback, String photoUrl, boolean isLocalImage) {
        share(activity, SHARE_MEDIA.WEIXIN, callback, photoUrl);
    }

    private static void share(Activity activity, SHARE_MEDIA media, ShareCallback callback, String text) {
        new ShareAction(activity).setPlatform(media).withText(text).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                callback.onShareSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                callback.onError(t == null ? "分享失败" : t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                callback.onCancel();
            }
        }).share();
    }
}
