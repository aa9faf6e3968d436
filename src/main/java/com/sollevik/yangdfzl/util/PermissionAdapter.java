/*
 * Runs runtime permission requests for a storage pair and a location pair, then routes the
 * system's answer back to the waiting callback. A request first checks each permission. If all are
 * granted, the callback fires at once; otherwise the whole group is requested and the callback is
 * parked under its request code until the activity forwards onRequestPermissionsResult. One
 * instance is cached per activity, so the forwarding must reach the same instance that made the
 * request.
 */
package com.sollevik.yangdfzl.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

public class PermissionAdapter {

    private static final int REQUEST_STORAGE = 101;
    private static final int REQUEST_LOCATION = 102;
    private static PermissionAdapter instance;
    private final Activity activity;
    //等待结果的请求，按 requestCode
    private final SparseArray<PermissionVerifyCallBack> callBacks = new SparseArray<PermissionVerifyCallBack>();

    public interface PermissionVerifyCallBack {
        void onPermissionGet();

        void onPermissionLost();
    }

    private PermissionAdapter(Activity activity) {
        this.activity = activity;
    }

    public static PermissionAdapter getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new PermissionAdapter(activity);
        }
        return instance;
    }

    public void requestStoragePermission(PermissionVerifyCallBack callBack) {
        request(REQUEST_STORAGE, callBack, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestLocationPermission(PermissionVerifyCallBack callBack) {
        request(REQUEST_LOCATION, callBack, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void request(int requestCode, PermissionVerifyCallBack callBack, String... permissions) {
        for (String permission : permissions) {
            // checkSelfPermission and requestPermissions are Activity methods from API 23 onward.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                callBacks.put(requestCode, callBack);
                // Requests the whole group even if some of it is already granted.
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        // Nothing missing: success is reported synchronously, before request returns.
        callBack.onPermissionGet();
    }

    //由 BaseActivity.onRequestPermissionsResult 转来
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionVerifyCallBack callBack = callBacks.get(requestCode);
        // Codes this adapter did not park are ignored.
        if (callBack == null) {
            return;
        }
        // Removed before the callback runs, so the callback may start a new request under the same
        // code.
        callBacks.remove(requestCode);
        // An empty result array, as when the request is cancelled, counts as denied; results of
        // [granted, denied] also give onPermissionLost.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.onPermissionGet();
        } else {
            callBack.onPermissionLost();
        }
    }
}
