/*
 * Stand-in for the Qiyu Unicorn chat SDK (not served; the chat service is not rebuilt): keeps the
 * signed-in user; opening a chat needs the service, so it only records the request.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static String appKey;
    private static YSFUserInfo userInfo;
    private static ConsultSource lastSource;

    public static boolean init(Context context, String key, YSFOptions options, UnicornImageLoader loader) {
        appKey = key;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void clearCache() {
        lastSource = null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastSource = source;
    }
}
