package com.tg.live.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * Checks and formats for text the user types or the server sends.
 */
public class TextFormatUtils {

    /** UTF-8 bytes to text. */
    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The file name in a URL (its last path segment, without the query); the suffix is added when
     * the name has no extension, and prefix + suffix is used when the URL has no name.
     */
    public static String extractFileName(String url, String prefix, String suffix) {
        String name = url == null ? "" : url;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        int fragment = name.indexOf('#');
        if (fragment >= 0) name = name.substring(0, fragment);
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) return prefix + suffix;
        return name.contains(".") ? name : name + suffix;
    }

    /** A count for display: 9999 stays "9999", 12345 is "1.2万", 123456789 is "1.2亿". */
    public static String formatCount(Context context, long count) {
        if (Math.abs(count) < 10000) return String.valueOf(count);
        DecimalFormat format = new DecimalFormat("0.#");
        if (Math.abs(count) < 100000000L) return format.format(count / 10000.0) + "万";
        return format.format(count / 100000000.0) + "亿";
    }

    /** A phone number grouped 3-4-4 with spaces, e.g. "138 0013 8000"; spaces in the input are dropped. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) return "";
        String digits = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** Non-empty and only the digits 0-9. */
    public static boolean isDigitsOnly(String text) {
        if (TextUtils.isEmpty(text)) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    /** Same check as isDigitsOnly. */
    public static boolean isNumeric(String text) {
        return isDigitsOnly(text);
    }

    /**
     * True when the text is letters only or digits only, the weak passwords the callers refuse;
     * a mix of letters and digits, or any other character, gives false.
     */
    public static boolean isLettersOrDigits(String text) {
        if (TextUtils.isEmpty(text)) return false;
        return text.matches("[A-Za-z]+") || text.matches("[0-9]+");
    }

    /** Drops the Chinese (CJK) characters from the text. */
    public static String removeChineseChars(String text) {
        if (text == null) return "";
        return text.replaceAll("[\\u3400-\\u4DBF\\u4E00-\\u9FFF\\uF900-\\uFAFF]", "");
    }

    /**
     * Shows the text in two parts, split at index split: the first with size1 (sp) and color1,
     * the rest with size2 (sp) and color2.
     */
    public static void setTwoSizeColorText(TextView view, String text, int split, int size1, int color1, int size2, int color2) {
        if (view == null || text == null) return;
        int at = Math.max(0, Math.min(split, text.length()));
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(size1, true), 0, at, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color1), 0, at, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(size2, true), at, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color2), at, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
