/*
 * Application singleton holding shared state. onCreate stores the instance that getInstance and
 * getContext return, so both are null until the application has been created. Settings live as
 * strings in the private "config" preferences: the login User as JSON under "user", and the
 * update-check flag under "checkup". requestLocationInfo reads a last known location on a worker
 * thread, reverse-geocodes it and broadcasts the result on the main thread.
 */
package com.sollevik.yangdfzl.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.sollevik.yangdfzl.activity.HomeActivity;
import com.sollevik.yangdfzl.bean.User;
import com.sollevik.yangdfzl.jpush.ExampleUtil;
import com.sollevik.yangdfzl.util.GsonUtil;

import java.util.List;
import java.util.Locale;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    //保存在本地的配置
    private SharedPreferences config() {
        // MODE_PRIVATE limits the file to this app.
        return getSharedPreferences("config", MODE_PRIVATE);
    }

    public String getProperty(String key) {
        // Returns null for a key that was never set; getLoginInfo and isCheckUp both rely on that.
        return config().getString(key, null);
    }

    public void setProperty(String key, String value) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a
        // following getProperty sees the new value.
        config().edit().putString(key, value).apply();
    }

    //登录信息，未登录时 id 为 "0"
    public User getLoginInfo() {
        String json = getProperty("user");
        // Callers never get null: no stored entry, or a null parse result, falls through to a
        // blank User.
        User user = json == null ? null : GsonUtil.fromJson(json, User.class);
        if (user == null) {
            user = new User();
            user.setId("0");
        }
        return user;
    }

    public void saveLoginInfo(User user) {
        // Each save rewrites the whole user as JSON, replacing the previous entry.
        setProperty("user", new Gson().toJson(user));
    }

    public boolean isNetworkConnected() {
        return ExampleUtil.isConnected(this);
    }

    //是否检测更新，默认开启
    public boolean isCheckUp() {
        // Only the exact text "false" turns the check off; null or any other value, such as "no",
        // counts as on.
        return !"false".equals(getProperty("checkup"));
    }

    //后台获取位置与地址，以 LOCATION_BCR 广播
    public void requestLocationInfo() {
        new Thread() {
            @Override
            public void run() {
                // The intent is created before the try, so it is broadcast even when the lookup
                // fails, just with fewer extras.
                final Intent intent = new Intent(HomeActivity.LOCATION_BCR);
                try {
                    LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
                    Location location = null;
                    // Keeps the first enabled provider that has a cached fix; once location is
                    // set, later providers are skipped.
                    for (String provider : lm.getProviders(true)) {
                        if (location == null) {
                            location = lm.getLastKnownLocation(provider);
                        }
                    }
                    if (location != null) {
                        intent.putExtra("longitude", "" + location.getLongitude());
                        intent.putExtra("altitude", "" + location.getAltitude());
                        // maxResults is 1, so only the first address is used, and Locale.CHINA
                        // asks for names in Chinese; an IOException from the geocoder lands in the
                        // catch below.
                        List<Address> list = new Geocoder(MyApplication.this, Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && !list.isEmpty()) {
                            intent.putExtra("province", list.get(0).getAdminArea());
                            intent.putExtra("city", list.get(0).getLocality());
                            intent.putExtra("address", list.get(0).getAddressLine(0));
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a SecurityException when location permission is
                    // missing, is only logged, and the broadcast below still goes out.
                    Log.e("MyApplication", "location", e);
                }
                //在主线程广播：调用方此时已注册好接收者
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendBroadcast(intent);
                    }
                });
            }
        }.start();
    }
}
