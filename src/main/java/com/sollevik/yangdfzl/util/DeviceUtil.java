/*
 * Collects device and app details as strings, turning null results and the caught failures into ""
 * through orEmpty or a catch. One instance is cached and replaced whenever a different activity is
 * passed. The app reference serves system services and package info, while the activity supplies
 * the display metrics.
 */
package com.sollevik.yangdfzl.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.sollevik.yangdfzl.application.MyApplication;

//设备信息，取不到时为 ""
public class DeviceUtil {

    private static DeviceUtil instance;
    private final MyApplication app;
    private final Activity activity;

    private DeviceUtil(MyApplication app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    public static DeviceUtil getInstance(MyApplication app, Activity activity) {
        // Only the activity is compared; while it matches, a different app argument is ignored.
        if (instance == null || instance.activity != activity) {
            instance = new DeviceUtil(app, activity);
        }
        return instance;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getAppId() {
        // ANDROID_ID from the secure settings provider.
        return orEmpty(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public String getphone() {
        try {
            TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            // The number is often null or empty depending on the SIM; the catch also covers the
            // SecurityException thrown without phone-state permission.
            return orEmpty(tm.getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    private DisplayMetrics metrics() {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics of the activity's default display, returned below as decimal pixel strings.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public String getScreenHeighInfo() {
        return "" + metrics().heightPixels;
    }

    public String getScreenWidthInfo() {
        return "" + metrics().widthPixels;
    }

    public String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            // The catch covers a missing Wi-Fi service or denied access.
            return orEmpty(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    //应用标识：包名/版本
    public String addHttpHeader() {
        try {
            // Yields packageName/versionName, with the version part empty when versionName is
            // unset.
            return app.getPackageName() + "/"
                    + orEmpty(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    public String getUserAgentForRequest() {
        // The VM's default HTTP user agent string.
        return orEmpty(System.getProperty("http.agent"));
    }
}
