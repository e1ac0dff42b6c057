// Stand-in for the support library's RecyclerView.ViewHolder under its renamed name (android.support.v7.widget.cn);
// RecyclerView.ViewHolder is the real-named subclass.
package android.support.v7.widget;

import android.view.View;

public abstract class cn {

    public final View itemView;

    public cn(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }
}
