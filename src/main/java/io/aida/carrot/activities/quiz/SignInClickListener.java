/*
 * When the sign-in dialog's positive button is pressed, opens the login screen that AppHelper
 * picks for the quizzes activity, tagged with STARTED_FROM "quizzes" and started with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package io.aida.carrot.activities.quiz;

import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.utils.AppHelper;

class SignInClickListener implements DialogInterface.OnClickListener {

    final QuizzesAdapter adapter;

    SignInClickListener(QuizzesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        Intent intent = new Intent(adapter.activity, AppHelper.getLoginActivity(adapter.activity));
        intent.putExtra("STARTED_FROM", "quizzes");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.activity.startActivity(intent);
    }
}
