// Stand-in for the JPush SDK, which is not served: the push service is not rebuilt, these calls only let the app run.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPush";

    public static void init(Context context) {
        Log.i(TAG, "init (stand-in, no push service)");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    // 没有推送服务：直接以成功(0)回答
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        // Answers at once here; JPush replies asynchronously.
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
