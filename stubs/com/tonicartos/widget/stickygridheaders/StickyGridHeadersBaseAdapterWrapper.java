// Stand-in for StickyGridHeadersBaseAdapterWrapper: lays a sectioned adapter out for a grid: each header on a line
// of its own (padded with empty cells), then its items, the last line padded too.
package com.tonicartos.widget.stickygridheaders;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyGridHeadersBaseAdapterWrapper extends BaseAdapter {

    private static final int FILLER = Integer.MIN_VALUE;

    private final StickyGridHeadersBaseAdapter adapter;
    private final int columns;
    /** Per cell: an item position (>= 0), a header as -(section + 1), or FILLER. */
    private final List<Integer> cells = new ArrayList<Integer>();

    public StickyGridHeadersBaseAdapterWrapper(StickyGridHeadersBaseAdapter adapter, int columns) {
        this.adapter = adapter;
        this.columns = Math.max(1, columns);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        index();
    }

    public StickyGridHeadersBaseAdapter getWrappedAdapter() {
        return adapter;
    }

    private void index() {
        cells.clear();
        int item = 0;
        for (int section = 0; section < adapter.getNumHeaders(); section++) {
            // A header takes a single cell here, with the rest of its row padded by empty cells,
            // whereas the library draws each header across the grid's full width.
            cells.add(-(section + 1));
            pad();
            for (int i = 0; i < adapter.getCountForHeader(section); i++) {
                cells.add(item++);
            }
            pad();
        }
    }

    private void pad() {
        while (cells.size() % columns != 0) {
            cells.add(FILLER);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        index();
        super.notifyDataSetChanged();
    }

    /** The wrapped adapter's position of a cell, or -1 for a header or an empty cell. */
    public int itemPosition(int cell) {
        int value = cells.get(cell);
        return value >= 0 ? value : -1;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        int item = itemPosition(position);
        return item >= 0 ? adapter.getItem(item) : null;
    }

    @Override
    public long getItemId(int position) {
        int item = itemPosition(position);
        return item >= 0 ? adapter.getItemId(item) : -1;
    }

    @Override
    public boolean isEnabled(int position) {
        int item = itemPosition(position);
        return item >= 0 && adapter.isEnabled(item);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int value = cells.get(position);
        return value >= 0 ? adapter.getItemViewType(value) : value == FILLER ? adapter.getViewTypeCount() + 1 : adapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int value = cells.get(position);
        if (value >= 0) {
            return adapter.getView(value, convertView, parent);
        }
        if (value != FILLER) {
            return adapter.getHeaderView(-value - 1, convertView, parent);
        }
        return convertView != null ? convertView : new View(parent.getContext());
    }
}
