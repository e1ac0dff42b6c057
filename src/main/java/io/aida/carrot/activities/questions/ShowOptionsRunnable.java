/*
 * QuizQuestionFragment.refresh posts this with a 2000 ms delay; when it runs, it makes the
 * fragment's options list visible.
 */
package io.aida.carrot.activities.questions;

import android.widget.ListView;

class ShowOptionsRunnable implements Runnable {

    final QuizQuestionFragment fragment;

    ShowOptionsRunnable(QuizQuestionFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.optionsList.setVisibility(ListView.VISIBLE);
    }
}
