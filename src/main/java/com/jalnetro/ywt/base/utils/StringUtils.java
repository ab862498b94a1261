package com.jalnetro.ywt.base.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

@SuppressWarnings("unused")
public class StringUtils {

    /**
     * Whitespace-only text is not empty here.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    private static final String ignoreCaseTag = "(?i)";

    /**
     * 从 tel://号码/ 中获取到电话号码
     *
     * @param phoneStr tel://号码/
     * @return 号码
     */
    public static String getPhoneNumberFromUrl(String phoneStr) {
        String phoneRegex = ignoreCaseTag + "tel://(\\d+)/*";
        return phoneStr.replaceAll(phoneRegex, "$1");
    }

    /**
     * 将 null 转换为 ""
     *
     * @param o 需要转换的对象
     * @return o 为 null 转换为 ""; 否则转为对应的 String
     */
    public static String nullStrToEmpty(Object o) {
        return (o == null ? "" : (o instanceof String ? (String) o : o.toString()));
    }


    /**
     * @param index       开始设置颜色的位置的下标
     * @param start       其余文字的颜色资源
     * @param source      高亮文字的颜色资源
     * @param content     原始的文字
     * @param finalSource 需要高亮的关键词
     * @return 设置好颜色的文字
     */

    public static SpannableStringBuilder getSpanColor(Context context, int index, int start, int source, String content, String finalSource) {
        // start and source are color resource ids, not positions. index plus finalSource's length
        // must not exceed content's length, or setSpan throws. Example: content "abcdef",
        // finalSource "cd", index 2 colors 0–2 start, 2–4 source and 4–6 start.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(start)), 0, index, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(source)), index, index + finalSource.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);  //SPAN_EXCLUSIVE_EXCLUSIVE是在标记的时候限定范围
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(start)), index + finalSource.length(), content.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /** The first length characters of str, or str itself when it is shorter; null becomes "". */
    public static String subString(String str, int length) {
        if (str == null) return "";
        return str.length() > length ? str.substring(0, length) : str;
    }
}
