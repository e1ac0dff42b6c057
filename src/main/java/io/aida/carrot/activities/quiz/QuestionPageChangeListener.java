package io.aida.carrot.activities.quiz;

import android.support.v4.view.ds;

import io.aida.carrot.activities.questions.QuestionPageBase;

class QuestionPageChangeListener extends ds {
    final QuizQuestionsActivity activity;

    QuestionPageChangeListener(QuizQuestionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Every fragment the pager adapter returns must be a QuestionPageBase, or this cast fails.
     */
    @Override
    public void a(int position) {
        ((QuestionPageBase) activity.pagerAdapter.getItem(position)).onPageSelected();
    }
}
