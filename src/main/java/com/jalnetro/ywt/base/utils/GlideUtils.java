/*
 * Loads a URL into an ImageView with Glide: center-cropped, cached on disk for both source and
 * transformed images but skipping the memory cache, so repeat loads read from disk rather than
 * memory.
 */
package com.jalnetro.ywt.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnetro.plugins.original.R;

public class GlideUtils {

    public static void loadImage(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_item_store_default);
        options.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
        // error covers a failed load of a non-null URL; fallback covers a null URL; both show the
        // default store icon.
        options.fallback(R.drawable.icon_item_store_default);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
