/* Stand-in for the Umeng share SDK (not served): a video by its URL. */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        super(url);
    }
}
