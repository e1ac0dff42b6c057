/*
 * Serves as the Cancel button handler of the quizzes sign-in dialog; clicking only closes the
 * dialog, since onClick does nothing.
 */
package io.aida.carrot.activities.quiz;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final QuizzesAdapter adapter;

    CancelClickListener(QuizzesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // Do nothing
    }
}
