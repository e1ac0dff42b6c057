/*
 * Handles the Cancel button of the ask-question dialog; the click does nothing, and the platform
 * closes the dialog.
 */
package io.aida.carrot.activities.agenda;

import android.content.DialogInterface;

class AskCancelListener implements DialogInterface.OnClickListener {

    final AskQuestionClickListener parent;

    AskCancelListener(final AskQuestionClickListener theParent) {
        parent = theParent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Do nothing
    }
}
