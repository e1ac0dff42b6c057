/*
 * Holds the name text view and call button of one helpline row, cached in the row's tag by
 * HelplinesAdapter.getView.
 */
package io.aida.carrot.activities.helplines;

import android.widget.Button;
import android.widget.TextView;

class ItemHolder {
    final HelplinesAdapter adapter;
    TextView nameView;
    Button callButton;

    ItemHolder(HelplinesAdapter adapter) {
        this.adapter = adapter;
    }
}
