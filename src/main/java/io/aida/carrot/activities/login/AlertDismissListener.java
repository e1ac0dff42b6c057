/*
 * OK-button handler for SocialSignInActivity's error dialog; it does nothing, so the click only
 * closes the dialog through AlertDialog's default behaviour.
 */
package io.aida.carrot.activities.login;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {

    final SocialSignInActivity activity;

    AlertDismissListener(SocialSignInActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
