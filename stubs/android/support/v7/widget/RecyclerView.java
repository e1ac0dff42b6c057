// Stand-in for the support library's RecyclerView: a ViewGroup holding one row view per adapter item (spanCount
// to a line for the grid manager), made again when the adapter tells of a change; drag scrolls it vertically.
// The nested real-named classes are the same classes as the renamed bo, cn, bx and ck.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final long NO_ID = -1;

    public static abstract class Adapter<VH extends ViewHolder> extends bo<VH> {
        @Override
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public abstract void onBindViewHolder(VH holder, int position);

        @Override
        public abstract int getItemCount();
    }

    public static abstract class ViewHolder extends cn {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static abstract class ItemDecoration extends bx {
    }

    public static class State extends ck {
    }

    public static abstract class LayoutManager {
    }

    public static abstract class ItemAnimator {
    }

    private bo adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private boolean hasFixedSize;
    private final List<bx> decorations = new ArrayList<bx>();
    private final List<cn> holders = new ArrayList<cn>();
    private final List<Rect> offsets = new ArrayList<Rect>();
    private final State state = new State();
    private int contentHeight;
    private float lastY;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(bo adapter) {
        if (this.adapter != null) {
            this.adapter.unregister(this);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.register(this);
        }
        rebind();
    }

    public bo getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    /** addItemDecoration */
    public void a(bx decoration) {
        decorations.add(decoration);
        rebind();
    }

    public void addItemDecoration(bx decoration) {
        a(decoration);
    }

    /** getChildAdapterPosition: rows are the children in adapter order. */
    public int c(View child) {
        return indexOfChild(child);
    }

    /** scrollToPosition */
    public void a(int position) {
        if (position >= 0 && position < getChildCount()) {
            scrollTo(0, clampScroll(getChildAt(position).getTop() - getPaddingTop()));
        }
    }

    /** Makes (or reuses) one holder per item, binds it and applies the decorations' offsets. */
    @SuppressWarnings("unchecked")
    void rebind() {
        int count = adapter == null ? 0 : adapter.a();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                cn holder = adapter.a(this, 0);
                holders.add(holder);
                addView(holder.itemView);
            }
            adapter.a(holders.get(i), i);
        }
        offsets.clear();
        for (int i = 0; i < count; i++) {
            Rect rect = new Rect();
            for (bx decoration : decorations) {
                Rect one = new Rect();
                decoration.a(one, getChildAt(i), this, state);
                rect.set(rect.left + one.left, rect.top + one.top, rect.right + one.right, rect.bottom + one.bottom);
            }
            offsets.add(rect);
        }
        requestLayout();
        invalidate();
    }

    private int span() {
        return layoutManager instanceof ah ? Math.max(1, ((ah) layoutManager).spanCount) : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight()) / span();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect o = i < offsets.size() ? offsets.get(i) : new Rect();
            int room = Math.max(0, cell - o.left - o.right - lp.leftMargin - lp.rightMargin);
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(room, lp.width == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + o.top + o.bottom + lp.topMargin + lp.bottomMargin);
            if (i % span() == span() - 1 || i == getChildCount() - 1) {
                y += rowHeight;
                rowHeight = 0;
            }
        }
        contentHeight = y + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - getPaddingLeft() - getPaddingRight()) / span();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect o = i < offsets.size() ? offsets.get(i) : new Rect();
            int left = getPaddingLeft() + (i % span()) * cell + o.left + lp.leftMargin;
            int top = y + o.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + o.top + o.bottom + lp.topMargin + lp.bottomMargin);
            if (i % span() == span() - 1) {
                y += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (bx decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
        super.dispatchDraw(canvas);
    }

    private int clampScroll(int y) {
        return Math.max(0, Math.min(y, contentHeight - getHeight()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, clampScroll(getScrollY() + (int) (lastY - event.getY())));
        }
        lastY = event.getY();
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
