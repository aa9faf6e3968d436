/*
 * Base for the app's screens: on create, a "KEY" extra in the launching intent, when present,
 * becomes the window title, and every permission result goes to the shared PermissionAdapter
 * instance with its request code and grant results.
 */
package com.sollevik.yangdfzl.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sollevik.yangdfzl.util.PermissionAdapter;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标题栏显示 KEY
        if (getIntent().hasExtra("KEY")) {
            setTitle(getIntent().getStringExtra("KEY"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionAdapter.getInstance(this).onRequestPermissionsResult(requestCode, grantResults);
    }
}
