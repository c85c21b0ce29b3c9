// Stand-in for TitleBar (com.hjq.bar): a bar with a left (back) view, a centred title and a right view, reporting their clicks to one listener.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import titlebar.TitleBarListener;

/**
 * The short field names are the ones the app uses: b the listener (mListener), c the left view, d
 * the title view and e the right view; the app sets b and makes this bar the click listener of c, d
 * and e.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    public TitleBarListener b;
    public final TextView c;
    public final TextView d;
    public final TextView e;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        c = new TextView(context);
        c.setText("\u2039");
        c.setTextSize(24);
        c.setGravity(Gravity.CENTER_VERTICAL);
        c.setPadding(pad, 0, pad, 0);
        addView(c, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        d = new TextView(context);
        d.setTextSize(17);
        d.setGravity(Gravity.CENTER);
        d.setPadding(pad, pad, pad, pad);
        addView(d, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        e = new TextView(context);
        e.setGravity(Gravity.CENTER_VERTICAL);
        e.setPadding(pad, 0, pad, 0);
        addView(e, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public TitleBar setTitle(CharSequence title) {
        d.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return d.getText();
    }

    public TextView getLeftView() {
        return c;
    }

    /** setTitle(title) under the name the app calls. */
    public TitleBar a(CharSequence title) {
        return setTitle(title);
    }

    @Override
    public void onClick(View v) {
        if (b == null) {
            return;
        }
        if (v == c) {
            b.onLeftClick(this);
        } else if (v == d) {
            b.onTitleClick();
        } else if (v == e) {
            b.onRightClick(this);
        }
    }
}
