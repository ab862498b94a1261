/*
 * Holds permission name strings as constants, nested in a permission class so callers reference
 * them by name.
 */
package com.jalnetro.ywt;

public final class Manifest {
    public static final class permission {
        public static final String bridge = "com.jalnetro.ywt.andpermission.bridge";
        public static final String JPUSH_MESSAGE = "com.jalnetro.ywt.permission.JPUSH_MESSAGE";
    }
}
