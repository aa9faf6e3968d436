/*
 * Draws particle explosions on a full-window transparent overlay. Clicking a wired view samples a
 * GRID by GRID set of its pixel colours and flings those dots outward under gravity while the view
 * fades and shrinks. The constructor attaches the overlay to the activity's decor view, so
 * creating one is enough for it to draw above the content. Each explosion is a Particles snapshot
 * kept in a list while its 700 ms animator runs; onDraw renders every live snapshot from its
 * progress t, and the end listener removes it and restores the view.
 */
package com.sollevik.yangdfzl.sui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Random;

//粒子爆炸：盖在窗口上的透明层，点击的view碎成粒子飞散
public class ExplosionField extends View {

    /**
     * Dots per side, so each explosion draws GRID * GRID = 36 particles.
     */
    private static final int GRID = 6;
    public View view;//最后爆炸的view
    private Animator.AnimatorListener explodeListener;
    private final ArrayList<Particles> explosions = new ArrayList<Particles>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Multiplies pixel distances so speeds, gravity and dot size look alike on screens of
     * different density.
     */
    private final float density;

    public ExplosionField(Activity activity) {
        super(activity);
        density = activity.getResources().getDisplayMetrics().density;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setExplodeAnimationListener(Animator.AnimatorListener listener) {
        explodeListener = listener;
    }

    //给root下每个叶子view加上点击爆炸
    public void addListener(View root) {
        // Recurses through groups, so only leaf views get the listener; a group never explodes
        // itself, and a leaf's existing click listener is replaced.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                addListener(group.getChildAt(i));
            }
        } else {
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    explode(v);
                }
            });
        }
    }

    /**
     * Can start while another explosion is still running; each call gets its own Particles and
     * animator.
     */
    public void explode(final View v) {
        view = v;
        // Must be built before the view is faded, since it snapshots the view's current pixels.
        final Particles p = new Particles(v);
        explosions.add(p);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                p.t = animation.getAnimatedFraction();
                // Fades and shrinks the view to nothing as t goes from 0 to 1, leaving only the
                // particles visible.
                v.setAlpha(1 - p.t);
                v.setScaleX(1 - p.t);
                v.setScaleY(1 - p.t);
                // Redraws the overlay so onDraw uses the new t.
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //爆炸结束，view恢复显示
                explosions.remove(p);
                // Restores the view to full size and opacity; the explosion itself does not hide
                // or remove it.
                v.setAlpha(1f);
                v.setScaleX(1f);
                v.setScaleY(1f);
                invalidate();
            }
        });
        if (explodeListener != null) {
            // Added after the internal end listener, so by the time this one runs on end the
            // particles are gone and the view is restored.
            animator.addListener(explodeListener);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Particles p : explosions) {
            for (int i = 0; i < p.x.length; i++) {
                paint.setColor(p.color[i]);
                // Opacity falls with t squared: at t = 0.5 a dot keeps 75% of its sampled alpha,
                // at t = 1 none.
                paint.setAlpha((int) (Color.alpha(p.color[i]) * (1 - p.t * p.t)));
                // x moves linearly by dx; y adds dy plus a 200 dp gravity term scaled by t
                // squared; the radius shrinks from 4 dp to 2 dp.
                canvas.drawCircle(p.x[i] + p.dx[i] * p.t,
                        p.y[i] + p.dy[i] * p.t + 200 * density * p.t * p.t,
                        4 * density * (1 - p.t / 2), paint);
            }
        }
    }

    //一次爆炸的粒子，颜色取自view本身
    private class Particles {
        final float[] x = new float[GRID * GRID], y = new float[GRID * GRID];
        final float[] dx = new float[GRID * GRID], dy = new float[GRID * GRID];
        final int[] color = new int[GRID * GRID];
        float t;

        Particles(View v) {
            // A zero-size view is treated as 1 px, since createBitmap rejects a zero width or
            // height.
            int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Renders the view offscreen only to read its colours.
            v.draw(new Canvas(bitmap));
            int[] at = new int[2], me = new int[2];
            // Both locations are window coordinates; subtracting the overlay's own gives positions
            // in the overlay's canvas.
            v.getLocationInWindow(at);
            getLocationInWindow(me);
            for (int i = 0; i < GRID; i++) {
                for (int j = 0; j < GRID; j++) {
                    int k = i * GRID + j;
                    // Samples the centre of each cell: for w = 120 and GRID 6, j = 0 gives px = 10
                    // and j = 5 gives px = 110, so px always stays inside the bitmap.
                    int px = w * (2 * j + 1) / (2 * GRID), py = h * (2 * i + 1) / (2 * GRID);
                    color[k] = bitmap.getPixel(px, py);
                    x[k] = at[0] - me[0] + px;
                    y[k] = at[1] - me[1] + py;
                    // Velocity points away from the view's centre at five times the offset, plus
                    // up to 50 dp of random jitter either way.
                    dx[k] = (px - w / 2f) * 5 + (random.nextFloat() - 0.5f) * 100 * density;
                    // Adds an upward kick of 0 to 100 dp, which the gravity term in onDraw later
                    // overcomes.
                    dy[k] = (py - h / 2f) * 5 - random.nextFloat() * 100 * density;
                }
            }
            // Only the sampled colours are kept, so the bitmap is freed right away.
            bitmap.recycle();
        }
    }
}
