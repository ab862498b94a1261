package com.jalnetro.plugins.original.base;

/**
 * Share contents by the integer the Dart side sends; any other number is UNKNOWN.
 */
public enum ShareType {
    TEXT, IMAGE, WEB, VIDEO, MULTI_IMAGE, UNKNOWN;

    public static ShareType getShareType(Integer type) {
        if (type == null || type < 0 || type >= UNKNOWN.ordinal()) {
            return UNKNOWN;
        }
        return values()[type];
    }
}
