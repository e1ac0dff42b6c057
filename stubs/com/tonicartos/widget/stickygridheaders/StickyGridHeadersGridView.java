// Stand-in for com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView: a GridView that shows a sectioned
// adapter (StickyGridHeadersBaseAdapter) through StickyGridHeadersBaseAdapterWrapper; item clicks report the
// wrapped adapter's position, header clicks none.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Headers here scroll away with the grid and are never pinned at its top, unlike the library's
 * view, which keeps the current section's header stuck there.
 */
public class StickyGridHeadersGridView extends GridView {

    /** Set (also from the layout's numColumns) during the GridView constructor, so it has no initializer. */
    private int requestedColumns;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter instanceof StickyGridHeadersBaseAdapter
                ? new StickyGridHeadersBaseAdapterWrapper((StickyGridHeadersBaseAdapter) adapter, requestedColumns) : adapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int item = getAdapter() instanceof StickyGridHeadersBaseAdapterWrapper
                        ? ((StickyGridHeadersBaseAdapterWrapper) getAdapter()).itemPosition(position) : position;
                if (item >= 0) {
                    listener.onItemClick(parent, view, item, id);
                }
            }
        });
    }
}
