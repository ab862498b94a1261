/*
 * Distinct integer constants in the range 4005 to 4015, with 4009 unused; because no two share a
 * value, code that receives one of them can tell exactly which of these keys it is.
 */
package com.jalnetro.plugins.original.base;

public class RequestKey {

    public static final int REQUEST_KEY_BROWSER = 4005;

    public static final int REQUEST_CODE_CONTENT_TYPE_ID_CARD_FRONT = 4006;

    public static final int REQUEST_CODE_CONTENT_TYPE_ID_CARD_BACK = 4007;

    public static final int REQUEST_KEY_SELECT_STORE_ADDRESS = 4008;

    public static final int REQUEST_KEY_SCAN_QR_CODE = 4010;

    public static final int REQUEST_CODE_CONTENT_TYPE_BUSINESS_LICENSE = 4011;

    public static final int REQUEST_KEY_STORE_MANAGER = 4012;

    public static final int REQUEST_CODE_GO_PERMISSION_SETTING = 4013;

    public static final int REQUEST_KEY_FILE_CHOOSER = 4014;

    public static final int REQUEST_KEY_FILE_CHOOSER_FOR_ANDROID_5 = 4015;

}
