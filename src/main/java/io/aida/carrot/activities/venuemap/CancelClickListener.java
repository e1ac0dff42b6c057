/*
 * Reacts to the negative button of the booth dialog by doing nothing of its own, keeping the
 * BoothDialogRunnable it was created with.
 */
package io.aida.carrot.activities.venuemap;

import android.content.DialogInterface;

/**
 * Negative button of the booth dialog. AlertDialog closes itself when a button is pressed, so
 * nothing more is done here.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final BoothDialogRunnable dialogRunnable;

    CancelClickListener(BoothDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
