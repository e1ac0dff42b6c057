package io.aida.carrot.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bx;
import android.support.v7.widget.ck;
import android.view.View;

public class SpacingItemDecoration extends bx{
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, ck state) {
        // Left, right and bottom get spacing on every item, so consecutive items in a vertical
        // list sit one spacing apart.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        // Add top margin only for the first item to avoid double space between items
        if (parent.c(view) == 0)
            outRect.top = spacing;
    }
}
