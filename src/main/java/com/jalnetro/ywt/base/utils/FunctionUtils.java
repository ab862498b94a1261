package com.jalnetro.ywt.base.utils;

import android.view.KeyEvent;

/**
 * Text of a key pressed on a hardware scanner or keyboard: "A".."Z" for letters, "0".."9" for digits.
 */
public class FunctionUtils {
    public static String convertKeyCodeToString(int keyCode) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            return String.valueOf((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
        }
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            return String.valueOf((char) ('A' + keyCode - KeyEvent.KEYCODE_A));
        }
        return "";
    }
}
