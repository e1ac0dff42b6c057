/*
 * Handles the Cancel button of the feedback dialog; the click does nothing, and the platform
 * closes the dialog.
 */
package io.aida.carrot.activities.agenda;

import android.content.DialogInterface;

class FeedbackCancelListener implements DialogInterface.OnClickListener {

    final FeedbackClickListener parent;

    FeedbackCancelListener(final FeedbackClickListener theParent) {
        parent = theParent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Do nothing
    }
}
