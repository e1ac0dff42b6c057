/*
 * Shows a single poll that arrives as JSON in the "poll_data" extra, with its title and a list of
 * its options. Any answer saved earlier for this edition and poll is looked up through PollService
 * and turned into a list position, so the adapter can show results straight away. Taps go to
 * PollOptionClickListener, which saves a new answer and calls back into uploadAnswers. For that
 * reason editionId, pollService and optionsAdapter are package-visible.
 */
package io.aida.carrot.activities.polls;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Poll;
import io.aida.carrot.model.QuizOptionIds;
import io.aida.carrot.services.PollService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.ThemeStyler;

public class PollActivity extends BaseToolbarActivity {
  private ListView optionsList;
  private TextView titleView;
  private int eventId;

  int editionId;
  PollService pollService;
  PollOptionsAdapter optionsAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.initLayout(savedInstanceState, R.layout.poll);
    Bundle bundle = this.getIntent().getExtras();
    pollService = new PollService(this);
    // The event and edition ids key the stored answers.
    eventId = AppPrefs.getEvent(this);
    editionId = AppPrefs.getEdition(this);
    // The "poll_data" extra must be present, since bundle.getString feeds the parser directly.
    Poll poll = new Poll(JsonUtils.parseJsonObject(bundle.getString("poll_data")));
    titleView = (TextView) findViewById(R.id.title);
    titleView.setTypeface(FontLoader.loadRobotoBold(this));
    titleView.setText(poll.getPollTitle());
    optionsList = (ListView) findViewById(R.id.poll_options);
    // -1 means unanswered. It stays -1 when there is no saved answer or when the saved option id
    // matches none of the current options.
    int selectedIndex = -1;
    QuizOptionIds answer = pollService.getPollAnswer(editionId, poll.getId());
    if ((answer != null)) {
      // Only the first saved id is read, matching the single-id array that PollOptionClickListener
      // stores.
      Integer selectedId = answer.getOptionIds().get(0);
      for (int i = 0; i < poll.getOptions().size(); i++) {
        if ((poll.getOptions().get(i).getId() == selectedId)) {
          selectedIndex = i;
          break;
        }
      }
    }
    optionsAdapter = new PollOptionsAdapter(this, this, selectedIndex, poll.getOptions());
    optionsList.setDivider(null);
    optionsList.setAdapter(optionsAdapter);
    // The saved answer is handed to the listener, so a poll answered on an earlier visit ignores
    // further taps.
    optionsList.setOnItemClickListener(new PollOptionClickListener(this, answer, poll, poll));
  }

  /**
   * Reads the stored identity, token and device id, then asks PollService to send the saved poll
   * answers for this event and edition to the CMS.
   */
  final void uploadAnswers() {
    String identity = AppPrefs.getIdentity(this);
    String token = AppPrefs.getToken(this);
    String deviceId = AppPrefs.getDeviceId(this);
    pollService.savePollAnswersToCms(identity, token, eventId, editionId, deviceId);
  }

  @Override
  protected void onThemeApplied(ThemeStyler preferences) {
    titleView.setTextColor(preferences.getTextOnBackgroundColor());
    // The adapter reloads its own theme copy, and rows pick up the new colors the next time they
    // are bound.
    optionsAdapter.refreshTheme();
  }

  @Override
  public String getScreenName() {
    return "Poll";
  }
}
