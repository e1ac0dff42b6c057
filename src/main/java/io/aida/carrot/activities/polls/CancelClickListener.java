/*
 * Negative-button handler of a polls dialog. It holds the adapter and changes nothing when
 * pressed.
 */
package io.aida.carrot.activities.polls;

import android.content.DialogInterface;

/**
 * The dialog dismisses itself. Cancelling changes no state.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
  final PollsAdapter adapter;

  CancelClickListener(PollsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
  }
}
