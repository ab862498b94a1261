/*
 * Stand-in for the Umeng share SDK (not served): an image from a URL, a local file or a resource.
 * A local file goes to the other app through the FileProvider named by PlatformConfig.
 */
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.umeng.socialize.PlatformConfig;
import java.io.File;

public class UMImage {
    private final Context context;
    private final Uri uri;

    public UMImage(Context context, String url) {
        this.context = context;
        uri = Uri.parse(url);
    }

    public UMImage(Context context, File file) {
        this.context = context;
        uri = PlatformConfig.fileProvider == null ? Uri.fromFile(file)
                : FileProvider.getUriForFile(context, PlatformConfig.fileProvider, file);
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    /** The image's address, made readable by the given app when it is one of this app's files. */
    public Uri uriFor(String packageName) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return uri;
    }
}
