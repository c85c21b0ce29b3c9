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
 * The short field names are the ones the app writes: e the number, f the text (null hides the
 * badge, "" shows a dot), k the measured text box, t the text paint, c the text size in pixels and
 * m the text's font metrics.
 */
public class QBadgeView extends View {

    public int e;
    public String f;
    public final RectF k = new RectF();
    public final TextPaint t = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public float c;
    public Paint.FontMetrics m;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private View target;

    public QBadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        c = 11 * context.getResources().getDisplayMetrics().scaledDensity;
        padding = 4 * density;
        t.setColor(0xFFFFFFFF);
        t.setTextSize(c);
        m = t.getFontMetrics();
        backgroundPaint.setColor(0xFFE84E40);
    }

    /** Draws over the target through its parent's overlay, so the target stays where it is. */
    public QBadgeView bindTarget(final View target) {
        if (this.target != null && this.target.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.target.getParent()).getOverlay().remove(this);
        }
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

    /** bindTarget(target) under the name the app calls. */
    public QBadgeView a(View target) {
        return bindTarget(target);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (f == null) {
            return;
        }
        if (f.isEmpty()) {
            float radius = padding;
            canvas.drawCircle(getWidth() - 2 * radius, 2 * radius, radius, backgroundPaint);
            return;
        }
        float height = k.height() + padding;
        float width = Math.max(height, k.width() + 2 * padding);
        RectF box = new RectF(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(box, height / 2, height / 2, backgroundPaint);
        float baseline = box.top + padding / 2 - m.ascent;
        canvas.drawText(f, box.centerX() - k.width() / 2, baseline, t);
    }
}
