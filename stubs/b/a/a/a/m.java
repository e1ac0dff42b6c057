// Stand-in for a recyclerview-animators item animator (renamed b.a.a.a.m); the stand-in RecyclerView records it only.
package b.a.a.a;

import android.support.v7.widget.RecyclerView;

public class m extends RecyclerView.ItemAnimator {
}
