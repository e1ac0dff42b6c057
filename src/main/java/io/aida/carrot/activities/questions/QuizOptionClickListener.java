/*
 * Handles a tap on a quiz option. It plays a right or wrong answer sound, saves the choice,
 * redraws the options to show it, and schedules the move to the next question. The fragment
 * supplies the quiz service, the handler and the advance runnable, so the listener is attached in
 * onCreateView after those exist.
 */
package io.aida.carrot.activities.questions;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import io.aida.carrot.activities.quiz.QuizOptionsAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.QuizAnswer;
import io.aida.carrot.model.QuizOption;
import io.aida.carrot.model.QuizQuestion;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;

class QuizOptionClickListener implements AdapterView.OnItemClickListener {
    final QuizQuestionFragment fragment;
    final QuizQuestion question;
    final int editionId;
    final int quizId;
    final QuizOptionsAdapter adapter;
    final int numOfQuizQuestions;

    QuizOptionClickListener(QuizQuestionFragment fragment, QuizQuestion question, int editionId, int quizId, QuizOptionsAdapter adapter, int numOfQuizQuestions) {
        this.fragment = fragment;
        this.question = question;
        this.editionId = editionId;
        this.quizId = quizId;
        this.adapter = adapter;
        this.numOfQuizQuestions = numOfQuizQuestions;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the question's option list, the same list the options adapter was
        // built from.
        QuizOption option = this.question.getOptions().get(position);
        // a correct answer plays its sound only when audio focus is granted
        if ( option.isCorrect() ) {
            // Because requestFocus runs first, audio focus is requested on every correct tap; the
            // sound itself also needs mock data to be enabled.
            if (this.fragment.requestFocus() && AppHelper.isMockDataEnabled()) {
                Intent startIntent = new Intent(this.fragment.getActivity(), BackgroundSoundService.class);
                startIntent.putExtra("soundId", R.raw.sound_correctanswer);
                startIntent.putExtra("shouldRepeat", false);
                this.fragment.getActivity().startService(startIntent);
            }
        }
        else {
            // The wrong-answer sound needs no audio focus, only mock data enabled.
            if ( AppHelper.isMockDataEnabled() ) {
                Intent startIntent = new Intent(this.fragment.getActivity(), BackgroundSoundService.class);
                startIntent.putExtra("soundId", R.raw.sound_wrong_answer);
                startIntent.putExtra("shouldRepeat", false);
                this.fragment.getActivity().startService(startIntent);
            }
        }

        // The choice is stored under this edition and quiz, and then the adapter marks it and
        // redraws its rows.
        QuizAnswer selectedAnswer = new QuizAnswer(this.question.getId(), option.getId());
        this.fragment.quizService.saveAnswer(this.editionId, this.quizId, selectedAnswer);
        this.adapter.setSelectedAnswer(selectedAnswer);
        this.adapter.notifyDataSetChanged();
        Analytics.trackEvent(this.fragment.getActivity(), "quiz_answer", Analytics.QUIZ_START, null);
        // The runnable is stored on the fragment so that onPause can remove it before it fires.
        this.fragment.advanceRunnable = this.fragment.createAdvanceRunnable(this.fragment.questionIndex, this.numOfQuizQuestions, this.quizId);
        // After 1500 ms the runnable either pages to the next question or completes the quiz.
        this.fragment.handler.postDelayed(this.fragment.advanceRunnable, 1500);
    }
}
