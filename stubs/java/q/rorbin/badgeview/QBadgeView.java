// Stand-in for QBadgeView (q.rorbin.badgeview): a red badge drawn over the top-right corner of the view it is bound to.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app writes the fields itself: mBadgeText null hides the badge and "" shows a dot; the text
 * size is in pixels.
 */
public class QBadgeView extends View {

    public int mBadgeNumber;
    public String mBadgeText;
    public final RectF mBadgeTextRect = new RectF();
    public final TextPaint mBadgeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public float mBadgeTextSize;
    public Paint.FontMetrics mBadgeTextFontMetrics;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private View target;

    public QBadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mBadgeTextSize = 11 * context.getResources().getDisplayMetrics().scaledDensity;
        padding = 4 * density;
        mBadgeTextPaint.setColor(0xFFFFFFFF);
        mBadgeTextPaint.setTextSize(mBadgeTextSize);
        mBadgeTextFontMetrics = mBadgeTextPaint.getFontMetrics();
        backgroundPaint.setColor(0xFFE84E40);
    }

    /** Draws over the target through its parent's overlay, so the target stays where it is. */
    public QBadgeView bindTarget(final View target) {
        if (this.target != null && this.target.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.target.getParent()).getOverlay().remove(this);
        }
        // The library instead moves the target into a new container that takes its place in the
        // parent.
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v == QBadgeView.this.target) {
                    layout(left, top, right, bottom);
                }
            }
        });
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeText == null) {
            return;
        }
        if (mBadgeText.isEmpty()) {
            float radius = padding;
            canvas.drawCircle(getWidth() - 2 * radius, 2 * radius, radius, backgroundPaint);
            return;
        }
        // The library measures mBadgeText into mBadgeTextRect itself; here the box takes its size
        // only from what the caller writes into mBadgeTextRect.
        float height = mBadgeTextRect.height() + padding;
        float width = Math.max(height, mBadgeTextRect.width() + 2 * padding);
        RectF box = new RectF(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(box, height / 2, height / 2, backgroundPaint);
        float baseline = box.top + padding / 2 - mBadgeTextFontMetrics.ascent;
        canvas.drawText(mBadgeText, box.centerX() - mBadgeTextRect.width() / 2, baseline, mBadgeTextPaint);
    }
}
