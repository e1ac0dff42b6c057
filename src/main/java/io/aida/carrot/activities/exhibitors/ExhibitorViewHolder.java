package io.aida.carrot.activities.exhibitors;

import android.widget.TextView;

/*
* Caches view to make scrolling more fluid
*/
class ExhibitorViewHolder {
    /**
     * Looked up once when the row is inflated, then reused through the view tag.
     */
    TextView nameView;
    TextView hallView;
    TextView stallView;
}
