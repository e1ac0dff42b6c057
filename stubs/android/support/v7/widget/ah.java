// Stand-in for the support library's GridLayoutManager (renamed android.support.v7.widget.ah): rows are laid out
// spanCount to a line by the stand-in RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class ah extends LinearLayoutManager {

    final int spanCount;

    public ah(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
