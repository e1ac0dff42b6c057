/*
 * Checks for a newer edition in the background and, when one is found, downloads splash images and
 * startup audio before reporting on the main thread. The sync is skipped if the last recorded one
 * was under a minute ago. The timestamp is written before the network check, so an offline attempt
 * also starts the one-minute wait. A FirstTimeDownloadActivity context is told about success or
 * failure; any other context only gets a toast on success.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.aida.carrot.activities.FirstTimeDownloadActivity;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.ImageDownloader;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;

import java.util.Date;

public class EditionUpdateTask extends AsyncTask<Integer, Void, Boolean> {

    private final Context context;
    private final EditionUpdater editionService;
    private final ImageDownloader contentService;
    /**
     * Written on the background thread in syncEdition and read in onSyncResult. It stays null when
     * the sync stops before reaching it, which only happens on paths that return false.
     */
    private Integer editionId;

    @Override
    protected Boolean doInBackground(Integer... params) {
        return this.syncEdition(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.onSyncResult(result);
    }

    public EditionUpdateTask(Context context) {
        this.context = context;
        this.editionService = new EditionUpdater(context);
        this.contentService = new ImageDownloader(context);
    }

    protected Boolean syncEdition(Integer... params) {
        Boolean result;

        try {
            // syncs at most once a minute
            long lastSync = AppPrefs.getLastSyncTime(context);
            // A stored time of 0 means no sync has happened yet, so the first run is never
            // throttled. Example: last sync at 1,000,000 ms and now 1,030,000 gives 30,000, which
            // is under 60,000, so the method returns false.
            if (lastSync != 0) {
                if (new Date().getTime() - lastSync < 60000) {
                    Log.d("EditionUpdater", "less than a minute since last data sync");
                    return false;
                }
            }

            AppPrefs.setLastSyncTime(new Date().getTime(), context);
            Log.d("EditionUpdater", "running edition update");
            if (!NetworkChecker.getInstance(context).isOnline()) return false;

            editionId = params[0];
            int eventId = AppPrefs.getEvent(context);
            result = editionService.checkForUpdate(eventId, editionId);
            // Media is fetched only when checkForUpdate reports an update.
            if (result) {
                contentService.downloadSplashImages(eventId, editionId);
                contentService.downloadStartupAudio(eventId, editionId);
            }
        } catch (Exception ex) {
            Log.e("EditionUpdater", "Error Checking for new version", ex);
            result = false;
        }
        return result;
    }

    protected void onSyncResult(Boolean result) {
        if (result) {
            if (context instanceof FirstTimeDownloadActivity) {
                ((FirstTimeDownloadActivity) context).onDownloadComplete();
            } else {
                Toast.makeText(context, "Content Updated", Toast.LENGTH_LONG).show();
            }
            // Starts image downloading as a separate task for the same edition, only after a
            // successful sync.
            new ImageDownloadTask(context, null).execute(editionId);
        } else {
            if (context instanceof FirstTimeDownloadActivity) {
                ((FirstTimeDownloadActivity) context).onDownloadFailed();
            }
        }
    }

}
