/*
 * Launches the questions screen from the quiz intro to review a completed attempt, resume one in
 * progress or begin a new one, and plays a start sound when mock data is enabled.
 */
package io.aida.carrot.activities.quiz;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.QuizSubmission;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;

class QuizStartClickListener implements View.OnClickListener {
    final QuizActivity activity;
    final boolean completed;
    final QuizSubmission attempt;

    QuizStartClickListener(QuizActivity activity, boolean completed, QuizSubmission quizAttempt) {
        this.activity = activity;
        this.completed = completed;
        this.attempt = quizAttempt;
    }

    @Override
    public void onClick(View v) {

        if (AppHelper.isMockDataEnabled()) {

            // Play sound
            Intent soundIntent = new Intent(activity, BackgroundSoundService.class);
            soundIntent.putExtra("soundId", R.raw.sound_playstart);
            activity.startService(soundIntent);
        }

        Intent intent = new Intent(activity, QuizQuestionsActivity.class);
        intent.putExtra("quiz_data", activity.quizData.toString());
        intent.putExtra("isQuizCompleted", completed);

        // Resuming after 3 answers opens index 3, the fourth question, and startTime keeps the
        // timer tied to the original start.
        if (attempt != null) {
            // start with first unanswered question or first in case of full review
            intent.putExtra("startIndex", completed ? 0 : attempt.getAnswers().size());
            intent.putExtra("startTime", attempt.getSubmittedAt().getTime());
        } else {
            // With no attempt, QuizQuestionsActivity loads the saved attempt itself to get the
            // start time, and the pager opens at index 0.
            intent.putExtra("isQuizStarting", true);
        }

        Analytics.trackEvent(activity, Analytics.QUIZ_START, Analytics.QUIZ, null);
        activity.startActivity(intent);
    }
}
