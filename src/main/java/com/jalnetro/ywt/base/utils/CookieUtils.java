/*
 * Clears or sets WebView cookies through the com.tencent.smtt CookieManager. On systems older than
 * Lollipop each change is wrapped in CookieSyncManager createInstance, startSync and stopSync
 * calls. setTicketCookie writes the stored access token as an Authorization cookie for the API
 * host, so it needs a token to be saved before it runs.
 */
package com.jalnetro.ywt.base.utils;

import android.content.Context;
import android.os.Build;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.jalnetro.plugins.original.utils.EnvConfiguration;

public class CookieUtils {

    public static void removeSessionCookie(Context context) {
        // Older systems go through the sync manager; newer ones call CookieManager directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().stopSync();
        } else {
            CookieManager inst = CookieManager.getInstance();
            inst.removeAllCookie();
            inst.removeSessionCookie();
        }
    }

    public static void setTicketCookie(Context context) {
        // Example: a token abc123 produces the cookie string Authorization=abc123;
        String cookie = "Authorization=" + UserUtils.getAccessToken(context) + ";";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().setCookie(EnvConfiguration.getInstance().hostConfig.BASE_API_HOST(), cookie);
            CookieSyncManager.getInstance().stopSync();
        } else {
            CookieManager.getInstance().setCookie(EnvConfiguration.getInstance().hostConfig.BASE_API_HOST(), cookie);
        }
    }
}
