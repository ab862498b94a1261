/*
 * Reads and clears the saved login token, kept in shared preferences under one key.
 */
package com.jalnetro.ywt.base.utils;

import android.content.Context;

import com.jalnetro.ywt.base.classes.IBaseView;
import com.jalnetro.ywt.base.constant.KeyConstant;

import gov.anzong.lunzi.util.AnzongSPUtils;

/**
 * The signed-in user's token, saved by the Dart side under KeyConstant.savedToken.
 */
public class UserUtils {
    /**
     * Passes "" as the fallback to the preference store, and the cast expects the saved value to
     * be a String.
     */
    public static String getAccessToken(Context context) {
        return (String) AnzongSPUtils.get(context, KeyConstant.savedToken, "");
    }

    public static void onUserLogOut(IBaseView view) {
        AnzongSPUtils.remove(view.getBaseActivity(), KeyConstant.savedToken);
    }
}
