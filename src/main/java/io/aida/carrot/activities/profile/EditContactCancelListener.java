/*
 * Handles the contact editor's cancel button, choosing between a confirmation dialog and an
 * immediate close depending on whether activity.contact is set.
 */
package io.aida.carrot.activities.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class EditContactCancelListener implements View.OnClickListener {
    final EditContactActivity activity;

    EditContactCancelListener(EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null contact means a new one is being entered; Yes closes through
        // CancelConfirmListener, and No just dismisses the dialog and keeps the form open.
        if (activity.contact == null) {
            new AlertDialog.Builder(activity)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Cancel")
                    .setMessage("Do you really want to cancel without saving the contact?")
                    .setPositiveButton("Yes", new CancelConfirmListener(this))
                    .setNegativeButton("No", null)
                    .show();
        } else {
            // An existing contact returns RESULT_CANCELED right away, without a prompt.
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        }
    }
}
