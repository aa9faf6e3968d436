/*
 * Static helpers: a blank-string test, a tag/alias character check, and a network connectivity
 * check.
 */
package com.sollevik.yangdfzl.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    //tag/alias：字母、数字、下划线、汉字及 @!#$&*+=.|
    public static boolean isValidTagAndAlias(String s) {
        // matches needs the whole string to fit and + needs at least one character, so an empty
        // string fails; the range covers the common CJK ideograph block.
        return s != null && s.matches("[\\w\\u4e00-\\u9fa5@!#$&*+=.|]+");
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return info != null && info.isConnected();
    }
}
