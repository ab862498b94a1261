/*
 * Serves the chat SDK's image requests by loading each URI as a bitmap with Glide and passing the
 * outcome to the SDK's listener.
 */
package jalnetro.qiyu_plugin.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Loads the chat's images with Glide.
 */
public class QiyuGlideImageLoader implements UnicornImageLoader {
    private final Context context;

    public QiyuGlideImageLoader(Context context) {
        // The application context ties Glide's requests to the app rather than to whichever
        // activity created the loader.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        // A width or height of zero or less loads at the original size; for example, 0 x 200
        // requests full width at height 200.
        int w = width > 0 ? width : Target.SIZE_ORIGINAL;
        int h = height > 0 ? height : Target.SIZE_ORIGINAL;
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (listener != null) listener.onLoadComplete(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // No error object is at hand here, so the listener gets null.
                if (listener != null) listener.onLoadFailed(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
