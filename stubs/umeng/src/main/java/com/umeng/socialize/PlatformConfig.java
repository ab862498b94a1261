/* Stand-in for the Umeng share SDK (not served): the WeChat ids and file provider. */
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId, weixinKey;
    public static String fileProvider;

    public static void setWeixin(String id, String key) {
        weixinId = id;
        weixinKey = key;
    }

    public static void setWXFileProvider(String authority) {
        fileProvider = authority;
    }
}
