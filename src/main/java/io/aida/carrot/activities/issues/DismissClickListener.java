/*
 * Dialog button handler for NewIssueActivity whose click does nothing, so pressing the button only
 * closes the dialog through AlertDialog's default dismissal.
 */
package io.aida.carrot.activities.issues;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final NewIssueActivity activity;

    DismissClickListener(NewIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
