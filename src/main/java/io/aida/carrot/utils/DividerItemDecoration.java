/*
 * Draws nothing itself: it only reserves space through getItemOffsets, measured in raw pixels.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a one-pixel gap after each item (below it in a vertical list, to its right
 * otherwise), so the list background shows as a divider line.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean vertical;

    public DividerItemDecoration(Context context, boolean vertical) {
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (vertical) {
            // One raw pixel, not dp, so the gap gets thinner on denser screens; the last item gets
            // the gap too.
            outRect.bottom = 1;
        } else {
            outRect.right = 1;
        }
    }
}
