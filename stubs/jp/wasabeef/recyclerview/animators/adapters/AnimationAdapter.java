// Stand-in for recyclerview-animators' AnimationAdapter: wraps an adapter and hands every call on to it; the
// stand-in RecyclerView shows rows without animation.
package jp.wasabeef.recyclerview.animators.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @SuppressWarnings("unchecked")
    public AnimationAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds without animating, unlike the library, which runs its animators on the item view
        // here.
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }
}
