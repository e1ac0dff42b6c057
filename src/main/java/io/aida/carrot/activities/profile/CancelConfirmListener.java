/*
 * Closes the contact editor when the user answers Yes in the dialog that EditContactCancelListener
 * opens for an unsaved contact.
 */
package io.aida.carrot.activities.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Confirms cancelling a new contact, returning RESULT_CANCELED like the edit path.
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
    final EditContactCancelListener cancelListener;

    CancelConfirmListener(EditContactCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // Reaches the activity through the stored cancel listener; the empty intent carries no
        // extras back to the caller.
        cancelListener.activity.setResult(Activity.RESULT_CANCELED, intent);
        cancelListener.activity.finish();
    }
}
