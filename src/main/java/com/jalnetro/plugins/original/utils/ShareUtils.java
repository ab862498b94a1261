/*
 * Builds a Umeng ShareAction for WeChat and sends it through share, which adapts Umeng's listener
 * to ShareCallback. doShare picks the target and the payload from the platform and type,
 * doMiniAppShare sends a mini-program card, and doWechatMemoryEditShare sends a single image;
 * these last two always go to the WeChat chat. describe and image are shared helpers: describe
 * fills a media object's text and thumbnail, and image builds an image from a path or a URL.
 */
package com.jalnetro.plugins.original.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnetro.plugins.original.base.SharePlatform;
import com.jalnetro.plugins.original.base.ShareType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares to WeChat through the Umeng share API and reports the outcome to a ShareCallback.
 */
public class ShareUtils {

    /**
     * Receives the outcome of one share. share calls it without a null check, so callers must pass
     * one.
     */
    public interface ShareCallback {
        void onShareSuccess();

        void onCancel();

        void onError(String error);
    }

    /**
     * TEXT shares the text, IMAGE the image at thumbUrl, WEB the link and VIDEO the video (each with
     * title, text as description and the thumb from thumbUrl or thumbRes), MULTI_IMAGE every one of
     * photoUrls.
     */
    public static void doShare(Activity activity, SharePlatform platform, ShareType shareType, ShareCallback callback,
                               String title, String text, String thumbUrl, int thumbRes, String shareUrl,
                               String videoUrl, List<String> photoUrls) {
        // Only WECHAT_TIMELINE goes to the WeChat moments feed; WECHAT_SESSION and UNKNOWN both go
        // to the chat.
        SHARE_MEDIA media = platform == SharePlatform.WECHAT_TIMELINE ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
        ShareAction action = new ShareAction(activity).setPlatform(media);
        // The thumbnail uses thumbUrl first, then thumbRes when it is a positive resource id, and
        // is null otherwise; for example, an empty thumbUrl with thumbRes 0 gives no thumbnail.
        UMImage thumb = !TextUtils.isEmpty(thumbUrl) ? new UMImage(activity, thumbUrl)
                : thumbRes > 0 ? new UMImage(activity, thumbRes) : null;
        switch (shareType) {
            case IMAGE:
                action.withMedias(thumb);
                break;
            case WEB:
                action.withMedia(describe(new UMWeb(shareUrl), title, text, thumb));
                break;
            case VIDEO:
                action.withMedia(describe(new UMVideo(videoUrl), title, text, thumb));
                break;
            case MULTI_IMAGE:
                List<UMImage> images = new ArrayList<>();
                // A null photoUrls shares an empty image array.
                if (photoUrls != null) {
                    for (String url : photoUrls) images.add(new UMImage(activity, url));
                }
                action.withMedias(images.toArray(new UMImage[0]));
                break;
            // TEXT and UNKNOWN both land here and share only the text.
            default:
                action.withText(text);
                break;
        }
        share(action, callback);
    }

    /**
     * A mini-program card: oldUrl is the page opened where the mini-program can't be, the thumb is a
     * local file or a URL as isLocalImage says, and isPreview picks the preview over the release.
     */
    public static void doMiniAppShare(Activity activity, ShareCallback callback, String oldUrl, String title,
                                      String desc, String path, String miniAppOriginalId, String photoUrl,
                                      boolean isLocalImage, boolean isPreview) {
        UMMin card = new UMMin(oldUrl);
        // The card's thumbnail is null when photoUrl is empty.
        describe(card, title, desc, image(activity, photoUrl, isLocalImage));
        card.setPath(path);
        card.setUserName(miniAppOriginalId);
        card.setPreview(isPreview);
        share(new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(card), callback);
    }

    public static void doWechatMemoryEditShare(Activity activity, ShareCallback callback, String photoUrl, boolean isLocalImage) {
        share(new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedias(image(activity, photoUrl, isLocalImage)), callback);
    }

    /**
     * Fills the common fields and returns the same object, so the result can be passed straight to
     * withMedia.
     */
    private static BaseMediaObject describe(BaseMediaObject media, String title, String description, UMImage thumb) {
        media.setTitle(title);
        media.setDescription(description);
        media.setThumb(thumb);
        return media;
    }

    /** Null when there is no photo. */
    private static UMImage image(Activity activity, String photo, boolean isLocalImage) {
        if (TextUtils.isEmpty(photo)) return null;
        // A local path is passed to Umeng as a File, and any other string is passed as it is.
        return isLocalImage ? new UMImage(activity, new File(photo)) : new UMImage(activity, photo);
    }

    /**
     * Attaches the listener and starts the share. Each Umeng result except onStart is forwarded to
     * callback.
     */
    private static void share(ShareAction action, ShareCallback callback) {
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                callback.onShareSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // A null throwable becomes a fixed fallback message; otherwise the throwable's own
                // message is used, and that message may itself be null.
                callback.onError(t == null ? "分享失败" : t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                callback.onCancel();
            }
        }).share();
    }
}
