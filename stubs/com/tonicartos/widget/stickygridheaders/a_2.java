// Stand-in for StickyGridHeadersBaseAdapter (renamed com.tonicartos.widget.stickygridheaders.a): a list adapter
// whose items come in sections, each under a header.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface a_2 extends ListAdapter {

    /** getCountForHeader */
    int a(int section);

    /** getNumHeaders */
    int a();

    /** getHeaderView */
    View a(int section, View convertView, ViewGroup parent);
}
