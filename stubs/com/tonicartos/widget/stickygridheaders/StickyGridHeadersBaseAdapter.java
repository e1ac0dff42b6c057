// Stand-in for StickyGridHeadersBaseAdapter: a list adapter whose items come in sections, each under a header.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    int getCountForHeader(int header);

    int getNumHeaders();

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
