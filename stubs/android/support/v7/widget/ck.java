// Stand-in for the support library's RecyclerView.State under its renamed name (android.support.v7.widget.ck).
package android.support.v7.widget;

public abstract class ck {
}
