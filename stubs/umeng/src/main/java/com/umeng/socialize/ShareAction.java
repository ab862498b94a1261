/*
 * Stand-in for the Umeng share SDK (not served; the service is not rebuilt): hands the content to
 * the platform's app in an Intent to its package, one extra a field. onResult once the app takes
 * the Intent, onError when no app does (the app is not installed).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import java.util.ArrayList;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMImage[] images = {};
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        this.images = images;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.packageName)
                .putExtra("platform", platform.name()).putExtra(Intent.EXTRA_TEXT, text);
        if (media != null) media.putInto(intent, platform.packageName);
        ArrayList<Uri> uris = new ArrayList<>();
        for (UMImage image : images) {
            if (image != null) uris.add(image.uriFor(platform.packageName));
        }
        if (!uris.isEmpty()) intent.putParcelableArrayListExtra("images", uris);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(platform, new IllegalStateException(platform + " app is not installed"));
            return;
        }
        activity.startActivity(intent);
        listener.onResult(platform);
    }
}
