/*
 * Shows an exit confirmation; confirming finishes the activity and kills the app's own process,
 * while cancelling just closes the dialog.
 */
package com.sollevik.yangdfzl.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sollevik.yangdfzl.application.MyApplication;

public class UtanAlertDialog {

    //确认后退出应用
    public static void showExitDialog(final Activity activity, MyApplication appContext) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出应用吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        // Ends the whole process at once, so other open activities and running
                        // work stop as well, not just this activity.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
