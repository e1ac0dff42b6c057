/*
 * Opens the app's login activity from the sign-in prompt that QuestionsFragment shows before a
 * question can be asked.
 */
package io.aida.carrot.activities.agenda;

import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.utils.AppHelper;

class SignInClickListener implements DialogInterface.OnClickListener {

    final QuestionsFragment fragment;

    SignInClickListener(final QuestionsFragment theFragment) {
        fragment = theFragment;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // AppHelper chooses which login activity class to start for this context.
        final Intent login = new Intent(fragment.getActivity(),
                AppHelper.getLoginActivity(fragment.getActivity()));
        // The "ask-question" marker tells the login screen which flow started it.
        login.putExtra("STARTED_FROM", "ask-question");
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(login);
    }
}
