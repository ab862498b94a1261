package com.jalnetro.ywt.activity.scan.base.utils;

/**
 * The shapes of the codes the scanner accepts: an 11-character tire code and a 12-character label
 * code, both of upper-case letters and digits with at least one digit.
 */
public class TireCodeUtils {
    public static boolean isTireCodeValidStrict(String code) {
        return isValid(code, 11);
    }

    public static boolean isLabelCodeValidStrict(String code) {
        return isValid(code, 12);
    }

    private static boolean isValid(String code, int length) {
        return code != null && code.length() == length && code.matches("[A-Z0-9]+") && code.matches(".*[0-9].*");
    }
}
