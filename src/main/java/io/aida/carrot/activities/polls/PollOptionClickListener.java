/*
 * Records the user's vote when a poll option is tapped, allowing at most one vote per screen. The
 * first tap saves the answer locally, uploads it, and marks the tapped row selected so percentages
 * appear. It then plays a sound under mock data, tracks analytics and thanks the user. Later taps,
 * or any tap when a saved answer was passed in, only log an already-answered event.
 */
package io.aida.carrot.activities.polls;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Poll;
import io.aida.carrot.model.QuizOptionIds;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;

import org.json.JSONArray;

class PollOptionClickListener implements AdapterView.OnItemClickListener {
  final PollActivity activity;
  QuizOptionIds answer;
  final QuizOptionIds initialAnswer;
  final Poll poll;
  final Poll pollDetails;

  PollOptionClickListener(PollActivity activity, QuizOptionIds initialAnswer, Poll poll,
                          Poll pollDetails) {
    this.activity = activity;
    this.initialAnswer = initialAnswer;
    this.poll = poll;
    this.pollDetails = pollDetails;
    this.answer = initialAnswer;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // answer starts as the saved answer, so it is null only while this poll has not been answered.
    if (answer == null) {
      JSONArray array = new JSONArray();
      array.put(poll.getOptions().get(position).getId());
      // The answer is built from the tapped option's id, keyed by editionId and the poll id.
      QuizOptionIds quizOptionIds =
          new QuizOptionIds(activity.editionId, pollDetails.getId(), 1, array);
      activity.pollService.savePollAnswer(
          activity.editionId, pollDetails.getId(), quizOptionIds);
      activity.uploadAnswers();
      // The index is set before setOptions so that setOptions counts the new choice as at least
      // one vote and recomputes the percentages before the list redraws. Reversing the two calls
      // would leave stale percentages.
      activity.optionsAdapter.setSelectedIndex(Integer.valueOf(position));
      activity.optionsAdapter.setOptions(poll.getOptions());
      activity.optionsAdapter.notifyDataSetChanged();
      // Storing the answer sends every later tap into the already-answered branch.
      answer = quizOptionIds;
      if (AppHelper.isMockDataEnabled()) {
        Intent serviceIntent = new Intent(activity, BackgroundSoundService.class);
        serviceIntent.putExtra(
                "soundId", R.raw.sound_correctanswer);
        serviceIntent.putExtra(
                "shouldRepeat", false);
        activity.startService(serviceIntent);
      }
      Analytics.trackEvent(activity, "poll_answer", Analytics.POLL, null);
      Toast.makeText(activity, "Thank you for your response.", Toast.LENGTH_SHORT).show();
    } else {
      Analytics.trackEvent(activity, "poll_already_answered", Analytics.POLL, null);
    }
  }
}
