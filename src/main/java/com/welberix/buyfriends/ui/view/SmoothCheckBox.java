/*
 * Draws a filled circle in currentColor, scaled by scaleFraction, with a tick on top while
 * showTick is set. setChecked jumps straight to the end state. The public colour and fraction
 * fields can be changed from outside, and onDraw reads them on every frame.
 */
package com.welberix.buyfriends.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box that fades its colour, bounces and then draws the tick when checked.
 */
public class SmoothCheckBox extends View implements Checkable {
    public int checkedColor = Color.parseColor("#FB4846");
    public int uncheckedColor = Color.parseColor("#DFDFDF");
    public int tickColor = Color.WHITE;
    /**
     * Initialised from uncheckedColor, which works because that field is declared above and so is
     * assigned first.
     */
    public int currentColor = uncheckedColor;
    public float colorFraction;
    public float scaleFraction = 1.0F;
    public float tickProgress;
    public boolean showTick;
    public int animDuration = 300;
    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new SmoothCheckBoxClickListener(this));
    }

    /**
     * The colour fraction of the way from start to end.
     */
    public static int blendColor(float fraction, int start, int end) {
        // Each channel moves linearly and is truncated: fraction 0.5 from red 0 to red 201 gives
        // 100.
        int a = (int) (Color.alpha(start) + (Color.alpha(end) - Color.alpha(start)) * fraction);
        int r = (int) (Color.red(start) + (Color.red(end) - Color.red(start)) * fraction);
        int g = (int) (Color.green(start) + (Color.green(end) - Color.green(start)) * fraction);
        int b = (int) (Color.blue(start) + (Color.blue(end) - Color.blue(start)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        currentColor = checked ? checkedColor : uncheckedColor;
        showTick = checked;
        // postInvalidate queues the redraw, so this can be called off the UI thread.
        postInvalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fills the smaller half-side. At 100 by 100 with scale 1, the radius is 50 and
        // the stroke 10. The tick runs from (25, 50) through (43.75, 66.7) to (75, 33.3).
        float radius = Math.min(cx, cy) * scaleFraction;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentColor);
        canvas.drawCircle(cx, cy, radius, paint);
        if (showTick) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 5);
            paint.setColor(tickColor);
            Path tick = new Path();
            tick.moveTo(cx - radius / 2, cy);
            tick.lineTo(cx - radius / 8, cy + radius / 3);
            tick.lineTo(cx + radius / 2, cy - radius / 3);
            canvas.drawPath(tick, paint);
        }
    }
}
