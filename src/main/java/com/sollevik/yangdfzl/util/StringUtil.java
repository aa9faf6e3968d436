/*
 * Null-safe string helpers.
 */
package com.sollevik.yangdfzl.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    //不是数字时返回 0
    public static int toInt(String str) {
        try {
            // null throws inside the try and yields 0; " 42 " gives 42, while "4.2" gives 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
