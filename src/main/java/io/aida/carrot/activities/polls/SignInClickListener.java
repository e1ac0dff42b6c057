/*
 * Positive-button handler of a polls dialog. It opens the login activity chosen by AppHelper for
 * this app.
 */
package io.aida.carrot.activities.polls;

import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.utils.AppHelper;

class SignInClickListener implements DialogInterface.OnClickListener {
  final PollsAdapter adapter;

  SignInClickListener(PollsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    Intent intent = new Intent(adapter.activity, AppHelper.getLoginActivity(adapter.activity));
    // The login screen receives "polls" under STARTED_FROM.
    intent.putExtra("STARTED_FROM", "polls");
    // NEW_TASK lets startActivity work even when the context is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    adapter.activity.startActivity(intent);
  }
}
