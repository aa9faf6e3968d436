/*
 * Image carousel on AdapterViewFlipper; setmSideBuffer starts flipping every 3 seconds only when
 * its argument exceeds 1 and the adapter holds more than one item.
 */
package com.sollevik.yangdfzl.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

//轮播图：多于一张时自动翻页
public class ViewFlow extends AdapterViewFlipper {

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmSideBuffer(int sideBuffer) {
        // Stopped first, so a call that fails the check below leaves the carousel still.
        stopFlipping();
        if (sideBuffer > 1 && getAdapter() != null && getAdapter().getCount() > 1) {
            setFlipInterval(3000);
            startFlipping();
        }
    }
}
