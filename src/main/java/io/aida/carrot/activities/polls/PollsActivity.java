/*
 * Lists the polls of the current event and edition. On each resume it records an analytics view
 * and hands the adapter the set of answered ids. It then shows the cached polls through the shared
 * PollsResultCallback and asks PollService to fetch polls, passing that same callback for the
 * result. The callback switches between the list and a "coming soon" label.
 */
package io.aida.carrot.activities.polls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.PollList;
import io.aida.carrot.services.PollService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.utils.ValueCallback;

public class PollsActivity extends SectionActivity {
  TextView comingSoonView;
  RecyclerView pollsList;
  PollsAdapter pollsAdapter;
  private PollService pollService;
  /**
   * A single callback instance serves both the cached list and the fetched list, so both update
   * the screen the same way.
   */
  private ValueCallback<PollList> pollsCallback = new PollsResultCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.initLayout(savedInstanceState, R.layout.polls);
    pollService = new PollService(this);
    pollsAdapter = new PollsAdapter(this);
    pollsList = (RecyclerView) findViewById(R.id.poll_items);
    comingSoonView = (TextView) findViewById(R.id.coming_soon);
    pollsList.setAdapter(pollsAdapter);
    pollsList.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    Analytics.trackEvent(this, Analytics.POLLS_LIST, null, null);
    int edition = AppPrefs.getEdition(this);
    int event = AppPrefs.getEvent(this);
    pollsAdapter.setAnsweredIds(pollService.getSelectedOptions(edition));
    PollList cachedPolls = pollService.getPolls(event, edition);
    // The cached list fills the screen before the fetch completes. onValue calls isEmpty on it, so
    // getPolls must not return null.
    pollsCallback.onValue(cachedPolls);
    pollService.fetchPolls(event, edition, pollsCallback);
  }

  @Override
  protected void onThemeApplied(ThemeStyler preferences) {
    preferences.applyBackground(pollsList);
    pollsAdapter.refreshTheme();
    comingSoonView.setTextColor(preferences.getTextOnBackgroundColor());
  }

  @Override
  public String getScreenName() {
    return getSettingValue(10, TITLE_POLLS);
  }
}
