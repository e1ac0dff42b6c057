// Stand-in for recyclerview-animators' SlideInLeftAnimator, an item animator; the stand-in RecyclerView records it only.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;

/**
 * Empty here, so nothing slides in as the library's animator does.
 */
public class SlideInLeftAnimator extends RecyclerView.ItemAnimator {
}
