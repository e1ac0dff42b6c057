// Stand-in for the support library's ViewPager: a FrameLayout that shows the adapter's current page (a fragment)
// and moves one page on a horizontal swipe or setCurrentItem, telling the page-change listeners.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the support library's ViewPager, a ViewGroup that takes any PagerAdapter, this
 * FrameLayout takes only the FragmentPagerAdapter of these stubs.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private FragmentPagerAdapter adapter;
    private int currentItem;
    private OnPageChangeListener listener;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private float downX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == NO_ID) {
            setId(generateViewId());
        }
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.showPage(this, -1);
        }
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
        if (adapter.getCount() > 0) {
            adapter.showPage(this, currentItem);
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            currentItem = item;
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        adapter.showPage(this, item);
        // Listeners get only onPageSelected; the library also reports onPageScrolled and scroll
        // state changes, which are never called here.
        if (listener != null) {
            listener.onPageSelected(item);
        }
        for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) {
            l.onPageSelected(item);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // The page changes at once when the finger travels more than a quarter of the
                // width; the library also weighs fling velocity and animates the scroll.
                if (Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
