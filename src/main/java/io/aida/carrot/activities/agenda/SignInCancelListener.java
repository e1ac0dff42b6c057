/*
 * Handles Cancel on the sign-in prompt; the click does nothing, and the platform closes the
 * dialog.
 */
package io.aida.carrot.activities.agenda;

import android.content.DialogInterface;

class SignInCancelListener implements DialogInterface.OnClickListener {

    final QuestionsFragment fragment;

    SignInCancelListener(final QuestionsFragment theFragment) {
        fragment = theFragment;
    }

    public void onClick(final DialogInterface dialog, final int which) {

    }
}
