/*
 * Placeholder for the Submit button given to the dialog builder; the real work is done by
 * FeedbackSubmitClickListener after show().
 */
package io.aida.carrot.activities.agenda;

import android.content.DialogInterface;

class FeedbackSubmitListener implements DialogInterface.OnClickListener {

    final FeedbackClickListener parent;

    FeedbackSubmitListener(final FeedbackClickListener theParent) {
        parent = theParent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Do nothing since we are overriding
    }
}
