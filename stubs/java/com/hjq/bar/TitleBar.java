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
 * The app sets mListener and makes this bar the click listener of the left, title and right views,
 * as TitleBar's setOnTitleBarListener does.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    public TitleBarListener mListener;
    public final TextView mLeftView;
    public final TextView mTitleView;
    public final TextView mRightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        // Attributes such as a title set in XML are not read here, unlike TitleBar, which takes
        // them from attrs; only FrameLayout's own attributes apply.
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mLeftView = new TextView(context);
        mLeftView.setText("\u2039");
        mLeftView.setTextSize(24);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(pad, 0, pad, 0);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(pad, 0, pad, 0);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(this);
        } else if (v == mTitleView) {
            mListener.onTitleClick();
        } else if (v == mRightView) {
            mListener.onRightClick(this);
        }
    }
}
