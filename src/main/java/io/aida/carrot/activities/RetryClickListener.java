/*
 * Retry button handler of the first-run download screen. It works through AppPrefs and the
 * activity's own startDownload.
 */
package io.aida.carrot.activities;

import android.view.View;

import io.aida.carrot.utils.AppPrefs;

/**
 * Retry on the first-run screen: starts the download again at once. A retry is the user's own
 * request, so the once-a-minute limit of the background refresh does not hold it back.
 */
class RetryClickListener implements View.OnClickListener {

    final FirstTimeDownloadActivity activity;

    RetryClickListener(FirstTimeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Zero as the last sync time reads as a sync long ago. It is reset before startDownload,
        // so that the download sees no recent sync.
        AppPrefs.setLastSyncTime(0L, activity);
        activity.startDownload();
    }
}
