/*
 * setAdapter wraps a StickyListHeadersAdapter in HeaderRowsAdapter, which interleaves header rows
 * with items; any other adapter passes through unchanged. The click listener and dispatchDraw map
 * list rows back to adapter positions through that wrapper, and dispatchDraw paints the current
 * group's header over the top of the list. The wrapper rebuilds its row table whenever the wrapped
 * adapter reports a change, so rows and items stay in step.
 */
package io.aida.carrot.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView that shows a header row above each group of a StickyListHeadersAdapter, and keeps the
 * header of the group at the top pinned while that group scrolls. Item clicks report the
 * adapter's own position and id, never those of the header rows.
 */
public class StickyListHeadersListView extends ListView {
    /**
     * Passed back as convertView on each draw so getHeaderView can reuse the same view.
     */
    private View pinnedHeader;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is set as it is, and the click and draw code then leave positions
        // alone.
        super.setAdapter(adapter instanceof StickyListHeadersAdapter
                ? new HeaderRowsAdapter((StickyListHeadersAdapter) adapter) : adapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is fetched at click time, so a later setAdapter is taken into
                // account.
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderRowsAdapter) {
                    // Maps the list row back to the wrapped adapter's position. Header rows are
                    // disabled by the wrapper, so clicks arrive for item rows.
                    position = ((HeaderRowsAdapter) adapter).itemPosition(position);
                }
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the pinned header is painted over them.
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        // Skips pinning when there is no wrapper, no child is shown, or the first visible row is a
        // header whose top is fully in view. Because && binds tighter than ||, only the last two
        // tests are paired.
        if (!(adapter instanceof HeaderRowsAdapter) || getChildCount() == 0 || getChildAt(0).getTop() >= 0
                && ((HeaderRowsAdapter) adapter).isHeader(first)) {
            return;
        }
        HeaderRowsAdapter rows = (HeaderRowsAdapter) adapter;
        // Both a header row and an item row map to a position inside the first visible group, so
        // the header shown belongs to that group.
        pinnedHeader = rows.adapter.getHeaderView(rows.itemPosition(first), pinnedHeader, this);
        // Measured at the list's width and its natural height, then laid out at the origin,
        // because the view is never attached as a child.
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        // The next group's header pushes the pinned one up as it arrives at the top.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (rows.isHeader(first + i)) {
                // Example: with a header height of 40, a next header at top 25 gives an offset of
                // -15 and pushes the pinned header up by 15, while a top of 60 gives min(0, 20) =
                // 0.
                offset = Math.min(0, getChildAt(i).getTop() - pinnedHeader.getMeasuredHeight());
                break;
            }
        }
        // Save and restore keep the translation from affecting later drawing.
        canvas.save();
        canvas.translate(0, offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Wraps the adapter and inserts a header row wherever the header id changes. A row holds the
     * item position, or -(position + 1) for the header of the group that starts at position.
     */
    static class HeaderRowsAdapter extends BaseAdapter {
        final StickyListHeadersAdapter adapter;
        /**
         * Example: header ids [7, 7, 9] give rows [-1, 0, 1, -3, 2].
         */
        private final List<Integer> rows = new ArrayList<>();

        HeaderRowsAdapter(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Rows are rebuilt before the notification, so the ListView reads the new
                    // count.
                    buildRows();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    buildRows();
                    notifyDataSetInvalidated();
                }
            });
            // Built once here; after that the observer keeps the rows current.
            buildRows();
        }

        private void buildRows() {
            rows.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Position 0 always starts a group.
                if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                    rows.add(-i - 1);
                }
                rows.add(i);
            }
        }

        boolean isHeader(int row) {
            // Item positions are 0 or more and header values -1 or less, so the sign alone tells
            // them apart.
            return rows.get(row) < 0;
        }

        int itemPosition(int row) {
            int value = rows.get(row);
            // Decodes a header value to its group's first position: -3 gives 2.
            return value < 0 ? -value - 1 : value;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int row) {
            return isHeader(row) ? null : adapter.getItem(itemPosition(row));
        }

        @Override
        public long getItemId(int row) {
            int position = itemPosition(row);
            // A header row's id is the group's header id, taken from the wrapped adapter.
            return isHeader(row) ? adapter.getHeaderId(position) : adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // Reserves one extra view type for headers, numbered after the wrapped adapter's
            // types, so header and item views are never recycled into each other.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int row) {
            // The header type equals the wrapped count, which is a valid index because
            // getViewTypeCount reports one more.
            return isHeader(row) ? adapter.getViewTypeCount() : adapter.getItemViewType(itemPosition(row));
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int position = itemPosition(row);
            return isHeader(row) ? adapter.getHeaderView(position, convertView, parent)
                    : adapter.getView(position, convertView, parent);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because header rows are always disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int row) {
            // Header rows are never enabled; item rows keep the wrapped adapter's enabled state.
            return !isHeader(row) && adapter.isEnabled(itemPosition(row));
        }
    }
}
