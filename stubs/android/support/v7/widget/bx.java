// Stand-in for the support library's RecyclerView.ItemDecoration under its renamed name (android.support.v7.widget.bx);
// a(Rect, View, RecyclerView, ck) is getItemOffsets. RecyclerView.ItemDecoration is the real-named subclass.
package android.support.v7.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public abstract class bx {

    /** getItemOffsets: the offsets become the row's margins. */
    public void a(Rect outRect, View view, RecyclerView parent, ck state) {
        getItemOffsets(outRect, view, parent, (RecyclerView.State) state);
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }

    /** Drawn under the rows. */
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    }
}
