/*
 * Applies equal pixel offsets, converted from dp, to all four sides of each item.
 */
package app.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given spacing, in dp, around every item.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = Math.round(spacing * view.getResources().getDisplayMetrics().density);
        // Example: 4dp at density 2.75 gives 11px per side, so neighbouring items end up 22px
        // apart.
        outRect.set(px, px, px, px);
    }
}
