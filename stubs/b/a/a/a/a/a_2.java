// Stand-in for recyclerview-animators' AnimationAdapter (renamed b.a.a.a.a.a): wraps an adapter and hands every
// call on to it; the stand-in RecyclerView shows rows without animation.
package b.a.a.a.a;

import android.support.v7.widget.bo;
import android.support.v7.widget.cn;
import android.view.ViewGroup;

public abstract class a_2 extends bo<cn> {

    private final bo<cn> adapter;

    @SuppressWarnings("unchecked")
    public a_2(bo adapter) {
        this.adapter = adapter;
    }

    @Override
    public int a() {
        return adapter.a();
    }

    @Override
    public cn a(ViewGroup parent, int viewType) {
        return adapter.a(parent, viewType);
    }

    @Override
    public void a(cn holder, int position) {
        adapter.a(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }
}
