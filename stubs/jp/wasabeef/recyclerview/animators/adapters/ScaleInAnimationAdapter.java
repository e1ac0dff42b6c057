// Stand-in for recyclerview-animators' ScaleInAnimationAdapter: see AnimationAdapter.
package jp.wasabeef.recyclerview.animators.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * Scales nothing in, unlike the library's.
 */
public class ScaleInAnimationAdapter extends AnimationAdapter {

    public ScaleInAnimationAdapter(RecyclerView.Adapter adapter) {
        super(adapter);
    }
}
