package com.jalnetro.plugins.original.base;

/**
 * Share targets by the integer the Dart side sends; any other number is UNKNOWN.
 */
public enum SharePlatform {
    WECHAT_SESSION, WECHAT_TIMELINE, UNKNOWN;

    public static SharePlatform getSharePlatform(Integer platform) {
        if (platform == null || platform < 0 || platform >= UNKNOWN.ordinal()) {
            return UNKNOWN;
        }
        return values()[platform];
    }
}
