/*
 * Click handler of one poll card. The adapter supplies the activity, the poll list and the sign-in
 * prompt, and the position is fixed when the listener is built.
 */
package io.aida.carrot.activities.polls;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

/**
 * Opens the poll at the card's position, or asks to sign in first when no one is signed in.
 */
class PollCardClickListener implements View.OnClickListener {
  final PollsAdapter adapter;
  final int position;

  PollCardClickListener(PollsAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // A null stored identity means no one is signed in. The LOGIN event is logged instead of POLL,
    // so the two outcomes are counted apart.
    if (AppPrefs.getIdentity(adapter.activity) == null) {
      Analytics.trackEvent(adapter.activity, Analytics.LOGIN, Analytics.POLLS_LIST, null);
      adapter.showSignInPrompt();
    } else {
      Analytics.trackEvent(adapter.activity, Analytics.POLL, Analytics.POLLS_LIST, null);
      Intent intent = new Intent(adapter.activity, PollActivity.class);
      // The poll travels as its JSON text and is rebuilt by PollActivity.
      intent.putExtra("poll_data", adapter.polls.get(position).toString());
      adapter.activity.startActivity(intent);
    }
  }
}
