/*
 * Contract read by StickyListHeadersListView. Rows are grouped by getHeaderId, and getHeaderView
 * builds both the inline header rows and the pinned header, reusing convertView when one is given.
 */
package io.aida.carrot.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * List adapter whose rows are grouped under headers: neighbouring rows with the same header id
 * share one header, built by getHeaderView for the first row of the group.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Compared only between neighbouring positions, so equal ids that are not adjacent start
     * separate groups.
     */
    long getHeaderId(int position);
}
