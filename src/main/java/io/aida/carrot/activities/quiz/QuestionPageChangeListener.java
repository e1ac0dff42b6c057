/*
 * Tells the newly shown question page that it was selected by fetching it from the activity's
 * pager adapter at the new position; the cast assumes every page is a QuestionPageBase.
 */
package io.aida.carrot.activities.quiz;

import android.support.v4.view.ViewPager;

import io.aida.carrot.activities.questions.QuestionPageBase;

class QuestionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final QuizQuestionsActivity activity;

    QuestionPageChangeListener(QuizQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ((QuestionPageBase) activity.pagerAdapter.getItem(position)).onPageSelected();
    }
}
