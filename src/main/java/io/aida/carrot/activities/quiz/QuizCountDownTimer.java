/*
 * Drives the countdown of a running quiz, showing the seconds left in the activity's timer view
 * and ending the quiz when time runs out.
 */
package io.aida.carrot.activities.quiz;

import android.os.CountDownTimer;

import io.aida.carrot.utils.Analytics;

class QuizCountDownTimer extends CountDownTimer {
    final QuizQuestionsActivity activity;

    QuizCountDownTimer(QuizQuestionsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Long division truncates to whole seconds, then %02d pads the number: 9750 ms left shows
        // as 09.
        int secondsLeft = Math.round(millisUntilFinished / 1000);
        activity.timerView.setText(String.format("%02d", secondsLeft));
    }

    @Override
    public void onFinish() {

        Analytics.trackEvent(activity, "quiz_complete", Analytics.QUIZ_START, null);

        activity.quizService.completeQuiz(activity.quizData.getId());
        activity.finish();
    }
}
