/*
 * Watches a FillBlankView's text: it caps input at maxLength, copies the text into the characters
 * array one slot per character, and tints text and underline by whether a full-length entry
 * matches the view's expected text. It then redraws, adding a delayed handler message when the
 * text grew and lines are drawn.
 */
package com.welberix.buyfriends.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

public final class FillBlankTextWatcher implements TextWatcher {
    public final FillBlankView view;

    public FillBlankTextWatcher(FillBlankView view) {
        this.view = view;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Input past maxLength is cut back by removing the final character; slots and colours are
        // left unchanged.
        if (s.length() > view.maxLength) {
            view.getText().delete(s.length() - 1, s.length());
            view.lastLength = view.maxLength;
        } else {
            // Colours are reset to their defaults first, so a partial entry is never tinted as
            // correct or wrong.
            view.textPaint.setColor(view.getCurrentTextColor());
            if (view.hasLine) {
                view.linePaint.setColor(view.defaultLineColor);
            }
            // For example, maxLength 4 and text "ab" give slots "a", "b", "" and "".
            for (int i = 0; i < view.maxLength; i++) {
                if (i < s.length()) {
                    view.characters[i] = s.subSequence(i, i + 1).toString();
                } else {
                    view.characters[i] = "";
                }
            }
            // Only a full-length entry is judged: with expected "abcd", typing "abcd" gives the
            // correct colour, "abce" the wrong one, and "abc" stays default.
            if (view.text.contentEquals(s)) {
                if (s.length() == view.maxLength) {
                    view.textPaint.setColor(view.correctColor);
                    if (view.hasLine && view.correctColor != view.getCurrentTextColor()) {
                        view.linePaint.setColor(view.correctColor);
                    }
                }
            } else {
                if (s.length() == view.maxLength) {
                    view.textPaint.setColor(view.wrongColor);
                    if (view.hasLine && view.wrongColor != view.getCurrentTextColor()) {
                        view.linePaint.setColor(view.wrongColor);
                    }
                }
            }
            int len = s.length();
            // When the text grew and lines are drawn, animating is set and handler message 0 is
            // sent after 500 ms. Deleting or keeping the length only redraws.
            if (len > view.lastLength) {
                view.lastLength = len;
                if (view.hasLine) {
                    view.animating = true;
                    view.invalidate();
                    view.handler.sendEmptyMessageDelayed(0, 500);
                } else {
                    view.invalidate();
                }
            } else {
                view.lastLength = len;
                view.invalidate();
            }
        }
    }
}
