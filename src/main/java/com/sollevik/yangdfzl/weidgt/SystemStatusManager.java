/*
 * Lays a strip the height of the status bar across the top of the activity's decor view, hidden
 * until tinting is turned on. The constructor sizes and adds the strip, and the two setters then
 * switch its visibility and set its color from a resource.
 */
package com.sollevik.yangdfzl.weidgt;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

//沉浸式状态栏：在decor view顶部铺一条状态栏高度的色块
public class SystemStatusManager {

    private final View statusBarView;

    public SystemStatusManager(Activity activity) {
        int height = 0;
        // If the platform dimen is missing, the id is 0 and height stays 0, so the strip takes no
        // space even when shown.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        statusBarView = new View(activity);
        statusBarView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int colorRes) {
        statusBarView.setBackgroundColor(statusBarView.getResources().getColor(colorRes));
    }
}
