/*
 * Pop-up menu that inflates its own layout and exposes three item views for the caller to wire,
 * while handling its close button itself. animation slides the items up with staggered starts, and
 * rl_closeVisiableAnimation spins the close button in. Closing hides the button and the menu,
 * disables it, and shows HomeActivity's static ripple view again, so that field must be set before
 * the menu can be closed.
 */
package com.sollevik.yangdfzl.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.sollevik.yangdfzl.R;
import com.sollevik.yangdfzl.activity.HomeActivity;

//首页"更多"弹出的菜单
public class ImportMenuView extends RelativeLayout {

    public View rl_pc;
    public View rl_sdcard;
    public View first_ball;
    private View rl_close;

    public ImportMenuView(Context context) {
        this(context, null);
    }

    public ImportMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's children direct children of this view, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.import_menu_view, this, true);
        rl_pc = findViewById(R.id.rl_pc);
        rl_sdcard = findViewById(R.id.rl_sdcard);
        first_ball = findViewById(R.id.first_ball);
        rl_close = findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭菜单，重新显示水波纹按钮
                rl_close.setVisibility(View.INVISIBLE);
                // Hiding the close button first means rl_closeVisiableAnimation must run again to
                // show it on the next opening.
                setVisibility(View.GONE);
                setEnabled(false);
                HomeActivity.ripple.setVisibility(View.VISIBLE);
            }
        });
    }

    //关闭按钮旋转出现
    public void rl_closeVisiableAnimation() {
        // Made visible before the animation starts, since an invisible view does not draw its
        // animation.
        rl_close.setVisibility(View.VISIBLE);
        // Spins from -180 degrees to rest around its own centre.
        RotateAnimation rotate = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rl_close.startAnimation(rotate);
    }

    //菜单项依次从下方弹入
    public void animation(Context context) {
        // Items start 120 dp below their place.
        float distance = 120 * context.getResources().getDisplayMetrics().density;
        // Order sets the stagger: first_ball starts at 0 ms, rl_sdcard at 80 ms, rl_pc at 160 ms.
        View[] items = {first_ball, rl_sdcard, rl_pc};
        for (int i = 0; i < items.length; i++) {
            // true shares the set's interpolator, so the overshoot applies to both the slide and
            // the fade.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(0, 0, distance, 0));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.setInterpolator(new OvershootInterpolator());
            set.setDuration(300);
            set.setStartOffset(i * 80);
            items[i].startAnimation(set);
        }
    }
}
