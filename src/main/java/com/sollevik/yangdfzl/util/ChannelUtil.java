/*
 * Reads the build's channel tag from the CHANNEL manifest meta-data, returning an empty string
 * when it cannot be read.
 */
package com.sollevik.yangdfzl.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {

    //渠道号：清单 meta-data CHANNEL
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null for a missing key or a non-string value; for example a purely
            // numeric meta-data value is stored as an integer and reads back null here, ending as
            // "".
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
