package com.teldetia.property.utils;

import android.text.TextUtils;

import java.util.List;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Joins the items with the separator, e.g. ["a", "b"] and "," give "a,b".
     */
    public static String listToString(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }
}
