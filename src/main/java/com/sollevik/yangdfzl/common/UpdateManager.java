/*
 * Asks the server for the latest app version and, when it is newer, offers it in a dialog whose
 * confirm button opens the download URL. The request runs through an async HTTP client. The body
 * is validated as JSON, parsed into ResponseData, and its Update compared with the installed
 * versionCode. showMessage decides whether the quiet outcomes, already up to date or any failure,
 * produce a toast, so background checks show nothing unless an update exists.
 */
package com.sollevik.yangdfzl.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.yangdfzl.app.constans.HttpConstants;
import com.sollevik.yangdfzl.bean.ResponseData;
import com.sollevik.yangdfzl.util.GsonUtil;
import com.sollevik.yangdfzl.util.JsonValidator;

import org.apache.http.Header;

public class UpdateManager {

    /**
     * Created eagerly when the class loads; every caller shares this one instance.
     */
    private static final UpdateManager updateManager = new UpdateManager();

    public static UpdateManager getUpdateManager() {
        return updateManager;
    }

    //检查新版本，showMessage为true时提示检查结果
    public void checkAppUpdate(final Context context, final boolean showMessage) {
        // The call returns at once; the handler runs later with the outcome.
        new AsyncHttpClient().get(HttpConstants.update, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes with the platform default charset.
                String response = new String(responseBody);
                // Validating first turns a malformed body into null here instead of a parse
                // exception inside the callback.
                ResponseData entity = new JsonValidator().validate(response)
                        ? GsonUtil.fromJson(response, ResponseData.class) : null;
                // Null unless parsing succeeded and resultcode is exactly the string "200".
                final ResponseData.Update update = entity != null && "200".equals(entity.getResultcode())
                        ? entity.getResultvalue().getUpdate() : null;
                if (update == null) {
                    // Reuses the failure path so a bad or missing payload gives the same "check
                    // failed" toast as a network error.
                    onFailure(statusCode, headers, responseBody, null);
                } else if (update.getVersionCode() > getVersionCode(context)) {
                    new AlertDialog.Builder(context)
                            .setTitle("发现新版本 " + update.getVersionName())
                            .setMessage(update.getLog())
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hands the URL to whatever app handles ACTION_VIEW, usually a
                                    // browser, rather than downloading in-app.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
                                }
                            })
                            .setNegativeButton("以后再说", null)
                            .show();
                } else if (showMessage) {
                    // Reached only when the server version is not greater, and shown only for
                    // user-initiated checks.
                    Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (showMessage) {
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns 0 if the package lookup fails, so any server versionCode above 0 would then offer an
     * update.
     */
    private int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
