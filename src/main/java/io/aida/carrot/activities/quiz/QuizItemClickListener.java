/*
 * Opens a tapped quiz from the list, or asks the user to sign in first when no identity is stored.
 */
package io.aida.carrot.activities.quiz;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.model.Quiz;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

class QuizItemClickListener implements View.OnClickListener {
    final QuizzesAdapter adapter;
    final Quiz quiz;

    QuizItemClickListener(QuizzesAdapter adapter, Quiz quiz) {
        this.adapter = adapter;
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {

        if (AppPrefs.getIdentity(adapter.activity) == null) {

            Analytics.trackEvent(adapter.activity, Analytics.LOGIN, Analytics.QUIZZES_LIST, null);
            adapter.showSignInDialog();

        } else {
            Analytics.trackEvent(adapter.activity, Analytics.QUIZ, Analytics.QUIZZES_LIST, null);

            Intent intent = new Intent(adapter.activity, QuizActivity.class);
            // QuizActivity rebuilds the quiz by parsing this string as JSON, so the output of
            // Quiz's toString must be what its JSON constructor accepts.
            intent.putExtra("quiz_data", quiz.toString());
            adapter.activity.startActivity(intent);
        }
    }
}
