/*
 * Answers the Cancel button of the sign-in prompt shown by MyIssuesActivity with no action; the
 * alert dialog closes itself when any of its buttons is pressed.
 */
package io.aida.carrot.activities.issues;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MyIssuesActivity activity;

    CancelDialogListener(MyIssuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
