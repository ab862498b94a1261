/*
 * Stand-in for the Umeng share SDK (not served): a WeChat mini-program card. Its URL is the web
 * page shown where mini-programs can't open; the user name is the mini-program's original id.
 */
package com.umeng.socialize.media;

import android.content.Intent;

public class UMMin extends BaseMediaObject {
    private String path, userName;
    private boolean preview;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    @Override
    public void putInto(Intent intent, String packageName) {
        super.putInto(intent, packageName);
        intent.putExtra("path", path).putExtra("userName", userName).putExtra("preview", preview);
    }
}
