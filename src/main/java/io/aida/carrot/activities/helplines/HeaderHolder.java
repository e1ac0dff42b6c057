/*
 * Caches the text view of a sticky section header so HelplinesAdapter.getHeaderView can reuse
 * inflated header rows.
 */
package io.aida.carrot.activities.helplines;

import android.widget.TextView;

class HeaderHolder {
    final HelplinesAdapter adapter;
    TextView headerText;
    HeaderHolder(HelplinesAdapter adapter) {
        this.adapter = adapter;
    }
}
