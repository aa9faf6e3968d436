/*
 * Draws a centred row of white dots below the carousel. setCircleCount supplies the row width and
 * dot count and triggers a redraw; onDraw lays the dots out evenly from those values.
 */
package com.sollevik.yangdfzl.weidgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

//轮播图下方的圆点
public class CircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int count;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * width is the caller's value for centring, not the view's measured width.
     */
    public void setCircleCount(int width, int count) {
        this.width = width;
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot radius is 4 dp and centre-to-centre spacing is four radii.
        float r = 4 * getResources().getDisplayMetrics().density;
        float gap = 4 * r;
        // Centres the row: at density 2, width 300 and count 3 give r = 8, gap = 32, start = 118,
        // dots at 118, 150 and 182; count 0 draws nothing.
        float start = (width - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * gap, getHeight() / 2f, r, paint);
        }
    }
}
