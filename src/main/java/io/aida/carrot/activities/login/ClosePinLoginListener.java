/*
 * Click handler that finishes EmailPinLoginActivity, returning the user to whichever screen lies
 * beneath it.
 */
package io.aida.carrot.activities.login;

import android.view.View;

class ClosePinLoginListener implements View.OnClickListener {

    final EmailPinLoginActivity activity;

    ClosePinLoginListener(EmailPinLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
