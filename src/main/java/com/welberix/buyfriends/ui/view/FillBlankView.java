/*
 * Draws its own blanks instead of the EditText's text: the width is split into maxLength equal
 * cells. Each entry of characters is centred in its cell above an underline. The main-thread
 * handler ends a highlight by clearing animating and redrawing.
 */
package com.welberix.buyfriends.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input drawn as a row of blanks, one character per blank; when every blank is filled the characters turn the
 * correct colour if they spell {@link #text}, else the wrong colour.
 */
public class FillBlankView extends AppCompatEditText {
    public int maxLength = 4;
    public int lastLength;
    public String text = "";
    /**
     * Sized from maxLength when the object is built, so the two must change together before onDraw
     * indexes the array.
     */
    public String[] characters = new String[maxLength];
    public boolean hasLine = true;
    public boolean animating;
    public int defaultLineColor = Color.GRAY;
    public int correctColor = Color.parseColor("#4CAF50");
    public int wrongColor = Color.RED;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Any message sent here ends the animation state and redraws; the message's content is never
     * read.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        animating = false;
        invalidate();
        return true;
    });

    public FillBlankView(Context context) {
        this(context, null);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Arrays.fill(characters, "");
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        linePaint.setColor(defaultLineColor);
        linePaint.setStrokeWidth(2);
        addTextChangedListener(new FillBlankTextWatcher(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 400 and maxLength 4, each cell is 100 wide and its line runs from 10 to 90
        // within the cell. Text sits on a baseline at 70% of the height.
        float cell = (float) getWidth() / maxLength;
        float baseline = getHeight() * 0.7f;
        for (int i = 0; i < maxLength; i++) {
            float left = i * cell;
            String c = characters[i] == null ? "" : characters[i];
            canvas.drawText(c, left + (cell - textPaint.measureText(c)) / 2, baseline, textPaint);
            if (hasLine) {
                // While animating, the line under the last entered blank (lastLength - 1) is drawn
                // 4 px higher than the others.
                float y = animating && i == lastLength - 1 ? getHeight() - 6 : getHeight() - 2;
                canvas.drawLine(left + cell * 0.1f, y, left + cell * 0.9f, y, linePaint);
            }
        }
    }
}
