/*
 * Builds an AlertDialog.Builder around the login_choice layout and keeps the inflated view in a
 * static field.
 */
package com.sollevik.yangdfzl.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sollevik.yangdfzl.R;

public class UIHelper {

    //登录方式选择的视图，调用者从这里找按钮
    public static View CustomView;

    public static AlertDialog.Builder myBuilder(Context context) {
        // Each call replaces CustomView, so it refers to the most recently built dialog's view.
        CustomView = LayoutInflater.from(context).inflate(R.layout.login_choice, null);
        return new AlertDialog.Builder(context).setView(CustomView);
    }
}
