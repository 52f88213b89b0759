/*
 * Empty checks for strings that also treat the literal text null as empty, matched
 * case-sensitively, unlike EmptyValidator, which ignores case.
 */
package com.eltara.utils.text;

import android.text.TextUtils;

/**
 * @description  TextUtils扩展
 */
public class TextUtilsExt {
    /**
     * TextUtils.isEmpty 基础上扩展，增加了对 null 字符串的判断
     */
    public static boolean isNullOrEmpty(String str) {
        // Only lowercase null matches here; NULL or Null reach TextUtils.isEmpty and count as
        // non-empty.
        if ("null".equals(str)) {
            return true;
        } else {
            return TextUtils.isEmpty(str);
        }
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }


}
