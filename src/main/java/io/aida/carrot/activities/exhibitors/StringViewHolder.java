/*
 * Caches the single text view of a StringListAdapter row between binds.
 */
package io.aida.carrot.activities.exhibitors;

import android.widget.TextView;

class StringViewHolder {
    TextView nameView;
}
