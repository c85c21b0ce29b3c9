// Stand-in for XPopup's BubbleLayout (com.lxj.xpopup): a frame drawn as a rounded bubble with an arrow pointing up.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrow;
    private final float radius;

    public BubbleLayout(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        arrow = 8 * dp;
        radius = 6 * dp;
        paint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
        int pad = (int) (4 * dp);
        setPadding(pad, (int) arrow + pad, pad, pad);
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, arrow, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The arrow always points up and sits near the left edge, while the BubbleLayout in XPopup
        // can aim and place it.
        float x = Math.min(3 * arrow, getWidth() / 2f);
        path.moveTo(x - arrow, arrow);
        path.lineTo(x, 0);
        path.lineTo(x + arrow, arrow);
        path.close();
        canvas.drawPath(path, paint);
    }
}
