package com.jalnetro.ywt.base.utils;

/**
 * Keeps the English letters and digits of a text.
 */
public class FilterStrUtils {
    public static String filterEnglishNumber(String text) {
        return text == null ? "" : text.replaceAll("[^a-zA-Z0-9]", "");
    }
}
