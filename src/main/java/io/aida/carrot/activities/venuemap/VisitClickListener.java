/*
 * Handles the booth dialog's Visit button. It logs an exhibitor event and opens
 * ExhibitorDetailActivity for the dialog's exhibitor, reaching the activity through the runnable's
 * touch listener.
 */
package io.aida.carrot.activities.venuemap;

import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.activities.exhibitors.ExhibitorDetailActivity;
import io.aida.carrot.utils.Analytics;

class VisitClickListener implements DialogInterface.OnClickListener {
    final BoothDialogRunnable dialogRunnable;

    VisitClickListener(BoothDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent(dialogRunnable.touchListener.activity, Analytics.EXHIBITOR, Analytics.VENUE_MAP, null);
        Intent intent = new Intent(dialogRunnable.touchListener.activity, ExhibitorDetailActivity.class);
        // Uses the exhibitor captured when the dialog was posted, not the activity's current
        // selection, which a later tap may have changed.
        intent.putExtra("id", dialogRunnable.exhibitor.getIdentity());
        dialogRunnable.touchListener.activity.startActivity(intent);
    }
}
