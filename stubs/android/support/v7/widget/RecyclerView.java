// Stand-in for the support library's RecyclerView: a ViewGroup holding one row view per adapter item (spanCount
// to a line for the grid manager), made again when the adapter tells of a change; drag scrolls it vertically.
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

    public static abstract class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> observers = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return NO_ID;
        }

        /** Every RecyclerView showing this adapter makes its rows again. */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<RecyclerView>(observers)) {
                view.rebind();
            }
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        void register(RecyclerView view) {
            observers.add(view);
        }

        void unregister(RecyclerView view) {
            observers.remove(view);
        }
    }

    public static abstract class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public static abstract class ItemDecoration {

        /** The offsets become the row's margins. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        /** Drawn under the rows. */
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public static abstract class LayoutManager {
    }

    public static abstract class ItemAnimator {
    }

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private boolean hasFixedSize;
    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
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

    public void setAdapter(Adapter adapter) {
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

    public Adapter getAdapter() {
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

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebind();
    }

    /** Rows are the children in adapter order. */
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < getChildCount()) {
            scrollTo(0, clampScroll(getChildAt(position).getTop() - getPaddingTop()));
        }
    }

    /** Makes (or reuses) one holder per item, binds it and applies the decorations' offsets. */
    @SuppressWarnings("unchecked")
    void rebind() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                addView(holder.itemView);
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
        offsets.clear();
        for (int i = 0; i < count; i++) {
            Rect rect = new Rect();
            for (ItemDecoration decoration : decorations) {
                Rect one = new Rect();
                decoration.getItemOffsets(one, getChildAt(i), this, state);
                rect.set(rect.left + one.left, rect.top + one.top, rect.right + one.right, rect.bottom + one.bottom);
            }
            offsets.add(rect);
        }
        requestLayout();
        invalidate();
    }

    private int span() {
        return layoutManager instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) layoutManager).spanCount) : 1;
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
        for (ItemDecoration decoration : decorations) {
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
