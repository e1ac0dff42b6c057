/*
 * Holds a row's label so GroupArrayAdapter can refill a recycled row without looking the label up
 * again.
 */
package io.aida.carrot.activities.agenda;

import android.widget.TextView;

class GroupViewHolder {

    final GroupArrayAdapter adapter;
    TextView label;

    GroupViewHolder(final GroupArrayAdapter theAdapter) {
        adapter = theAdapter;
    }
}
