/*
 * Lists poll options as rows, each with a progress bar behind the option name. While the selected
 * index is -1, only names show. After a vote, each row shows its share of votes as a whole
 * percentage and animates its bar to it, and the chosen row is painted in the theme's primary
 * color. setOptions must run whenever the options or the selection change, because it both raises
 * the chosen option to one vote and recomputes the cached percentages that getView reads.
 */
package io.aida.carrot.activities.polls;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.aida.carrot.animation.ProgressAnimation;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.PollOption;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.List;

class PollOptionsAdapter extends BaseAdapter {
  private final LayoutInflater inflater;
  final PollActivity activity;
  private List<Integer> percentages;
  private Integer selectedIndex;
  private List<PollOption> options;
  private ThemeStyler themeSettings;

  public PollOptionsAdapter(
      PollActivity activity,
      Context context,
      Integer selectedIndex,
      List<PollOption> options) {
    this.activity = activity;
    this.selectedIndex = selectedIndex;
    themeSettings = new ThemeStyler(context);
    setOptions(options);
    inflater = LayoutInflater.from(context);
  }

  public void refreshTheme() {
    themeSettings.loadTheme();
  }

  /**
   * Returns one truncated percentage per option in list order, or an empty list when nobody has
   * voted. For example, votes of 1, 1 and 1 give 33 each with a sum of 99. The remainder loop then
   * adds 1 to the first option, giving 34, 33 and 33.
   */
  private List<Integer> computePercentages(List<PollOption> options) {
    int i;
    List<Integer> percentages = new ArrayList<Integer>();
    int totalVotes = totalVotes(options);
    // Returning early avoids dividing by zero, and getView then shows 0% for each row.
    if (totalVotes == 0) {
      return percentages;
    }
    int sum = 0;
    for (PollOption pollOption : options) {
      int percentage = (int) ((double) pollOption.getVotesCount() / totalVotes * 100);
      percentages.add(percentage);
      sum += percentage;
    }
    // Spread the rounding remainder so the percentages add up to 100.
    i = 0;
    // Each option loses under one point to truncation, so the extra points go one at a time to the
    // first options in the list.
    while (sum < 100) {
      percentages.set(i, percentages.get(i) + 1);
      sum++;
      i++;
    }
    return percentages;
  }

  @Override
  public int getCount() {
    return options.size();
  }

  @Override
  public Object getItem(int position) {
    return options.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup listGroup) {
    PollOptionViewHolder viewHolder = new PollOptionViewHolder(this);
    // Only freshly inflated rows look up their child views. Recycled rows take the holder stored
    // in their tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.list_layout_with_progress_bar_bg, listGroup, false);
      viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.percentage_bar);
      viewHolder.percentageText = (TextView) convertView.findViewById(R.id.percentage_text);
      viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (PollOptionViewHolder) convertView.getTag();
    }
    viewHolder.nameText.setText(options.get(position).getText());
    boolean notAnswered;
    if (selectedIndex == -1){
      notAnswered = true;
    }else{
      notAnswered = false;
    }
    if (notAnswered) {
      viewHolder.percentageText.setVisibility(TextView.GONE);
    } else {
      viewHolder.percentageText.setVisibility(View.VISIBLE);
      int percentage = 0;
      // Guards against the empty list that computePercentages returns when no option has votes.
      if (position < percentages.size()) {
        percentage = percentages.get(position);
      }
      viewHolder.percentageText.setText(percentage + "%");
      // The animation starts from the bar's current progress, so a recycled or redrawn row moves
      // from its old value to the new one over one second.
      ProgressAnimation animation =
          new ProgressAnimation(
              viewHolder.progressBar, viewHolder.progressBar.getProgress(), percentage);
      animation.setDuration(1000);
      viewHolder.progressBar.startAnimation(animation);
    }
    // The chosen row colors both layers of its bar drawable with the primary color and uses light
    // text on primary. The other rows color only the first layer, with the card color.
    if (position == selectedIndex) {
      LayerDrawable background =
          (LayerDrawable)
              activity.getResources().getDrawable(R.drawable.progress_bar_self);
      final GradientDrawable gradientDrawable = (GradientDrawable) background.getDrawable(0);
      gradientDrawable.setColor(themeSettings.getPrimaryColor());
      background.getDrawable(1).setColorFilter(themeSettings.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
      viewHolder.progressBar.setProgressDrawable(background);
      viewHolder.nameText.setTextColor(themeSettings.getTextOnPrimaryColor());
      viewHolder.nameText.setTypeface(FontLoader.loadRobotoLight(activity));
    } else {
      LayerDrawable background =
          (LayerDrawable)
              activity.getResources().getDrawable(R.drawable.progress_bar_other);
      final GradientDrawable gradientDrawable = (GradientDrawable) background.getDrawable(0);
      gradientDrawable.setColor(themeSettings.getCardColor());
      viewHolder.progressBar.setProgressDrawable(background);
      viewHolder.nameText.setTextColor(themeSettings.getTextOnCardColor());
      viewHolder.nameText.setTypeface(FontLoader.loadRobotoLight(activity));
    }
    return convertView;
  }

  /**
   * Changes the caller's PollOption in place, then keeps the list and caches its percentages.
   * selectedIndex must be -1 or a valid index into options, or the lookup throws. The constructor
   * calls this before the inflater is set.
   */
  public void setOptions(List<PollOption> options) {
    // The user's own choice counts as at least one vote.
    if (selectedIndex != -1) {
      if (options.get(selectedIndex).getVotesCount() == 0) {
        PollOption selected = options.get(selectedIndex);
        selected.setVotesCount(1);
        options.set(selectedIndex, selected);
      }
    }
    this.options = options;
    percentages = computePercentages(options);
  }

  /**
   * Recomputes nothing, so setOptions has to follow, as the click listener does.
   */
  public void setSelectedIndex(Integer selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  /**
   * Sums the vote counts. The result is zero for an empty list or when no option has votes, and it
   * becomes the denominator in computePercentages.
   */
  private int totalVotes(List<PollOption> options) {
    int count = 0;
    for (PollOption option : options) {
      count += option.getVotesCount();
    }
    return count;
  }
}
