/*
 * Backs the polls RecyclerView with one card per poll, showing the poll's title. Tapping a card
 * reaches a PollCardClickListener built with this adapter and the card's position. The activity
 * supplies the polls and answered ids through setters, and it must call notifyDataSetChanged
 * itself after setPolls. showSignInPrompt builds a Sign In / Cancel dialog whose button listeners
 * receive this adapter.
 */
package io.aida.carrot.activities.polls;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Poll;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PollsAdapter extends RecyclerView.Adapter {
  PollsActivity activity;
  private final LayoutInflater inflater;
  /**
   * Starts as an empty set and is replaced whole, not merged, on each setAnsweredIds call.
   */
  private Set<Integer> answeredIds;
  List<Poll> polls;
  final ThemeStyler themeSettings;

  public PollsAdapter(PollsActivity activity) {
    this.activity = activity;
    polls = new ArrayList<Poll>();
    answeredIds = new HashSet<Integer>();
    inflater = LayoutInflater.from(activity);
    themeSettings = new ThemeStyler(this.activity);
  }

  public void refreshTheme() {
    themeSettings.loadTheme();
  }

  public PollCardViewHolder createPollCard(ViewGroup group, int type) {
    return new PollCardViewHolder(
        this, inflater.inflate(R.layout.simple_card_layout, group, false));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
    return createPollCard(group, type);
  }

  public void bindPollCard(PollCardViewHolder holder, int pos) {
    Poll poll = polls.get(pos);
    holder.titleText.setText(poll.getPollTitle());
    // A new listener is made on every bind, so a recycled card's listener holds the position it is
    // showing now.
    holder.card.setOnClickListener(new PollCardClickListener(this, pos));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    bindPollCard((PollCardViewHolder) holder, pos);
  }

  @Override
  public int getItemCount() {
    return polls.size();
  }

  /**
   * Keeps a reference to the caller's list rather than a copy, so later in-place changes by the
   * caller, such as sorting, show here.
   */
  public void setPolls(List<Poll> polls) {
    this.polls = polls;
  }

  public void setAnsweredIds(Set<Integer> answeredIds) {
    this.answeredIds = answeredIds;
  }

  /**
   * Builds a dialog with a "Sign In" positive button and a "Cancel" negative button, each given
   * its own listener.
   */
  final void showSignInPrompt() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage("Sign in to answer Polls.").setTitle("Sign In");
    builder.setPositiveButton("Sign In", new SignInClickListener(this));
    builder.setNegativeButton("Cancel", new CancelClickListener(this));
    AlertDialog dialog = builder.create();
    dialog.show();
  }
}
