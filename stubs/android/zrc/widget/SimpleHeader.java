// Stand-in for the zrc pull-to-refresh list library, which is not served: the row ZrcListView shows on top while refreshing.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleHeader extends TextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean busy;

    public SimpleHeader(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad * 3, pad, pad * 3, pad);
        setGravity(Gravity.CENTER);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
    }

    // 显示文字；busy 时左边画一个圆点表示正在加载
    void show(String text, boolean busy) {
        this.busy = busy;
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (busy) {
            canvas.drawCircle(getPaddingLeft() / 2f, getHeight() / 2f, getHeight() / 6f, circlePaint);
        }
    }
}
