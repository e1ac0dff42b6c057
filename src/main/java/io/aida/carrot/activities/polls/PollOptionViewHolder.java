/*
 * Holds the bar, percentage label and name label of one poll row, so getView can reuse them
 * through the row's tag.
 */
package io.aida.carrot.activities.polls;

import android.widget.ProgressBar;
import android.widget.TextView;

class PollOptionViewHolder {
  final PollOptionsAdapter adapter;
  public ProgressBar progressBar;
  public TextView percentageText;
  public TextView nameText;

  PollOptionViewHolder(PollOptionsAdapter adapter) {
    this.adapter = adapter;
  }
}
