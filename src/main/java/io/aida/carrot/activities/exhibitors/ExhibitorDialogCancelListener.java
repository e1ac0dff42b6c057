/*
 * Negative-button handler of the exhibitor directions dialog. It keeps the activity reference and
 * does nothing when pressed.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.DialogInterface;

/**
 * Negative button of the directions dialog. AlertDialog closes itself when a button is pressed,
 * so nothing more is done here.
 */
class ExhibitorDialogCancelListener implements DialogInterface.OnClickListener {
    final ExhibitorsActivity activity;

    ExhibitorDialogCancelListener(ExhibitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
