/* Stand-in for the Qiyu Unicorn chat SDK (not served): the image loader the app hands to init. */
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
