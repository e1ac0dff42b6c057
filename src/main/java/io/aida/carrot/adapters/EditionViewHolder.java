/*
 * Holds an edition row's toggle and two text views, stored as the row's tag so recycled rows skip
 * findViewById.
 */
package io.aida.carrot.adapters;

import android.widget.TextView;
import android.widget.ToggleButton;

class EditionViewHolder {
  final EditionsAdapter adapter;
  ToggleButton toggleButton;
  TextView titleView;
  TextView subtitleView;

  EditionViewHolder(EditionsAdapter adapter) { this.adapter = adapter; }
}
