/*
 * FrameLayout that answers its own click with a circle growing from its centre to half its
 * diagonal over 400 ms, drawn over its children, and then reports its view id to a listener.
 * Clicks while a ripple runs are ignored. radius is shared between the animator and dispatchDraw,
 * and zero means no circle.
 */
package com.sollevik.yangdfzl.weidgt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

//点击后播放水波纹，结束时回调
public class RippleLayout extends FrameLayout {

    public interface RippleFinishListener {
        void rippleFinish(int viewId);
    }

    private RippleFinishListener rippleFinishListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float radius;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White at 0x66 alpha, about 40% opaque.
        paint.setColor(0x66FFFFFF);
        // Fires only for clicks the layout gets itself; a child that consumes the click does not
        // start a ripple.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRipple();
            }
        });
    }

    public void setRippleFinishListener(RippleFinishListener listener) {
        rippleFinishListener = listener;
    }

    private void startRipple() {
        // Ignores clicks during a running ripple, so the listener fires once per completed ripple.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // Half the diagonal reaches every corner from the centre: a 300 by 400 view gives hypot
        // 500 and a final radius of 250.
        animator = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()) / 2);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the callback so the circle is gone when the listener reacts.
                radius = 0;
                invalidate();
                if (rippleFinishListener != null) {
                    // getId is View.NO_ID when the layout has no id.
                    rippleFinishListener.rippleFinish(getId());
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the circle sits on top of them.
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
