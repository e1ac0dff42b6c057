/*
 * Receives a poll list from the cache or from a fetch. It shows either the polls or the "coming
 * soon" label depending on whether the list is empty, then sorts the list in place with the latest
 * getTime first. Finally it hands the list to the adapter and refreshes every row.
 */
package io.aida.carrot.activities.polls;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import io.aida.carrot.model.PollList;
import io.aida.carrot.utils.ValueCallback;

import java.util.Collections;

class PollsResultCallback extends ValueCallback<PollList> {
  final PollsActivity activity;

  PollsResultCallback(PollsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onValue(PollList polls) {
    if (polls.isEmpty()) {
      activity.pollsList.setVisibility(RecyclerView.GONE);
      activity.comingSoonView.setVisibility(TextView.VISIBLE);
    } else {
      activity.pollsList.setVisibility(RecyclerView.VISIBLE);
      activity.comingSoonView.setVisibility(TextView.GONE);
    }
    // The list is sorted after the visibility check and before it reaches the adapter, so the
    // adapter always holds the date-ordered list.
    Collections.sort(polls, new PollDateComparator(this));
    activity.pollsAdapter.setPolls(polls);
    activity.pollsAdapter.notifyDataSetChanged();
  }
}
