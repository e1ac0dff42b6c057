/*
 * Runs after an answer delay to move the quiz on. It pages the question pager to the next index,
 * or, on the last question, records completion and closes the activity.
 */
package io.aida.carrot.activities.questions;

import android.support.v4.view.ViewPager;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.Analytics;

class AdvanceQuestionRunnable implements Runnable {

    final QuizQuestionFragment fragment;
    final int currentIndex;
    final int quizId;
    final int numOfQuizQuestions;

    AdvanceQuestionRunnable(QuizQuestionFragment fragment, int numOfQuizQuestions, int currentIndex, int quizId) {

        this.fragment = fragment;
        this.numOfQuizQuestions = numOfQuizQuestions;
        this.currentIndex = currentIndex;
        this.quizId = quizId;
    }

    @Override
    public void run() {
        // The fragment may have been detached by the time the delayed post fires; then getActivity
        // is null and nothing happens.
        if ( this.fragment.getActivity() != null ) {
            ViewPager pager = (ViewPager) this.fragment.getActivity().findViewById(R.id.quiz_question_pager);

            // Indexes are zero-based: with 5 questions, currentIndex 4 gives 4 + 1 == 5, so the
            // quiz is finished.
            boolean finishedQuiz = this.numOfQuizQuestions == this.currentIndex + 1;

            if ( finishedQuiz ) {
                Analytics.trackEvent(this.fragment.getActivity(), "quiz_complete", Analytics.QUIZ_START, null);
                this.fragment.quizService.completeQuiz(this.quizId);
                this.fragment.getActivity().finish();
            } else {
                pager.setCurrentItem(this.currentIndex + 1);
            }
        }
    }
}
