// Stand-in for the support library's RecyclerView.Adapter under its renamed name (android.support.v7.widget.bo);
// RecyclerView.Adapter is the real-named subclass. Each renamed method and its real name are one method:
// a() = getItemCount, a(ViewGroup,int) = onCreateViewHolder, a(cn,int) = onBindViewHolder, c() = notifyDataSetChanged;
// subclasses override either name.
package android.support.v7.widget;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class bo<VH extends cn> {

    private final List<RecyclerView> observers = new ArrayList<RecyclerView>();

    /** getItemCount */
    public int a() {
        return getItemCount();
    }

    public int getItemCount() {
        return a();
    }

    /** onCreateViewHolder */
    public VH a(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    /** onBindViewHolder */
    public void a(VH holder, int position) {
        onBindViewHolder(holder, position);
    }

    public void onBindViewHolder(VH holder, int position) {
        a(holder, position);
    }

    public long getItemId(int position) {
        return RecyclerView.NO_ID;
    }

    /** notifyDataSetChanged: every RecyclerView showing this adapter makes its rows again. */
    public final void c() {
        for (RecyclerView view : new ArrayList<RecyclerView>(observers)) {
            view.rebind();
        }
    }

    public final void notifyDataSetChanged() {
        c();
    }

    /** notifyItemInserted */
    public final void c(int position) {
        c();
    }

    void register(RecyclerView view) {
        observers.add(view);
    }

    void unregister(RecyclerView view) {
        observers.remove(view);
    }
}
