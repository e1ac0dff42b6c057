/*
 * Shows a dialog for a booth that was just tapped; MapTouchListener posts it half a second after
 * the tap. Its Visit and negative buttons get listeners that read the listener and exhibitor back
 * from this object.
 */
package io.aida.carrot.activities.venuemap;

import android.app.AlertDialog;

import io.aida.carrot.model.Exhibitor;

class BoothDialogRunnable implements Runnable {
    final MapTouchListener touchListener;
    final Exhibitor exhibitor;

    BoothDialogRunnable(MapTouchListener touchListener, Exhibitor exhibitor) {
        this.touchListener = touchListener;
        this.exhibitor = exhibitor;
    }

    @Override
    public void run() {
        // The message lists the exhibitor's floor and booth name. getBoothMap is safe to call here
        // because MapTouchListener only posts this after checking it is non-null.
        new AlertDialog.Builder(touchListener.activity).setTitle(exhibitor.getName()).setMessage("\nFloor : " + exhibitor.getFloor() + "\nBooth : " + exhibitor.getBoothMap().getName()).setPositiveButton("Visit", new VisitClickListener(this)).setNegativeButton(android.R.string.no, new CancelClickListener(this)).show();
    }
}
