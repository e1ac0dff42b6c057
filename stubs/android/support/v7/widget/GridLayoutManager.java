// Stand-in for the support library's GridLayoutManager: rows are laid out spanCount to a line by the stand-in
// RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
