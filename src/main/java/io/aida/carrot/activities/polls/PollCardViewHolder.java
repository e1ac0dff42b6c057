/*
 * View holder of a poll card. It finds the title and background views once and styles them from
 * the adapter's theme settings and font loader.
 */
package io.aida.carrot.activities.polls;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;

/**
 * The card of one poll: its title on a card-coloured background.
 */
class PollCardViewHolder extends RecyclerView.ViewHolder {
  final PollsAdapter adapter;
  final TextView titleText;
  final View card;

  PollCardViewHolder(PollsAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    titleText = (TextView) view.findViewById(R.id.text);
    card = view.findViewById(R.id.bg);
    ((GradientDrawable) card.getBackground()).setColor(adapter.themeSettings.getCardColor());
    // Typeface and colours are set once per holder, not on each bind, because they do not depend
    // on the poll.
    titleText.setTypeface(FontLoader.loadRobotoLight(adapter.activity));
    titleText.setTextColor(adapter.themeSettings.getTextOnCardColor());
  }
}
