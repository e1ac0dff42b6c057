/*
 * Applies a quiz list result to QuizzesActivity: it switches between the list and the coming-soon
 * view, sorts the quizzes newest first and hands them to the adapter. A failed result leaves the
 * screen as it was.
 */
package io.aida.carrot.activities.quiz;

import android.view.View;

import io.aida.carrot.model.ItemList;
import io.aida.carrot.utils.ResultCallback;

import java.util.Collections;

class QuizzesLoadCallback extends ResultCallback<ItemList> {

    final QuizzesActivity activity;

    QuizzesLoadCallback(QuizzesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, ItemList quizzes) {

        if (isSuccess) {

            if (quizzes.isEmpty()) {
                activity.recyclerView.setVisibility(View.GONE);
                activity.comingSoonView.setVisibility(View.VISIBLE);
            } else {
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.comingSoonView.setVisibility(View.GONE);
            }

            Collections.sort(quizzes, new QuizDateComparator(this));
            activity.adapter.setQuizzes(quizzes);
            // Required because setQuizzes does not notify the RecyclerView itself.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
