/*
 * Stand-in for the Umeng share SDK (not served): a shared link, video or mini-program card with its
 * title, description and thumb, put into the Intent that ShareAction hands to the platform's app.
 */
package com.umeng.socialize.media;

import android.content.Intent;

public abstract class BaseMediaObject {
    private final String url;
    private String title, description;
    private UMImage thumb;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void putInto(Intent intent, String packageName) {
        intent.putExtra("media", getClass().getSimpleName()).putExtra("url", url)
                .putExtra("title", title).putExtra("description", description);
        if (thumb != null) intent.putExtra("thumb", thumb.uriFor(packageName));
    }
}
