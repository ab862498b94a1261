package com.jalnetro.plugins.original.base;

/**
 * The environment the Dart side picks with an integer: 0 debug, 1 staging, anything else release.
 */
public enum AppMode {
    DEBUG, STAGGING, RELEASE;

    public static AppMode getMode(int mode) {
        switch (mode) {
            case 0:
                return DEBUG;
            case 1:
                return STAGGING;
            default:
                return RELEASE;
        }
    }
}
