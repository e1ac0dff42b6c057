/*
 * Gate screen shown before any content exists. onResume checks connectivity and either shows a
 * retry prompt or calls startDownload. startDownload skips straight to onDownloadComplete when the
 * edition is already stored, and otherwise runs EditionUpdateTask. onDownloadComplete schedules
 * the repeating sync broadcast and hands over to ImageRotationActivity. onDownloadFailed shows the
 * retry button and still moves on if an edition is stored after all. The visibility of the retry
 * button and the progress bar tracks which of these states the screen is in.
 */
package io.aida.carrot.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.EditionList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.tasks.EditionUpdateTask;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;
import io.aida.carrot.utils.ValueCallback;

import java.util.concurrent.TimeUnit;

public class FirstTimeDownloadActivity extends Activity {
    private TextView messageView;
    private ProgressBar progressBar;
    private Button retryButton;

    private ValueCallback<EditionList> syncListener = new FirstTimeDownloadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_time);

        messageView = (TextView)findViewById(R.id.message);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        retryButton = (Button)findViewById(R.id.retry);

        // Both start hidden, and onResume reveals whichever one the connection state calls for.
        progressBar.setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.INVISIBLE);

        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean onlineStatus = NetworkChecker.getInstance(this).isOnline();
        // When offline, only the retry button and message are shown and no download starts; the
        // next onResume checks the connection again.
        if (!onlineStatus) {
            retryButton.setVisibility(View.VISIBLE);
            messageView.setText("You are not connected to the internet. Please go online and retry.");
            return;
        }

        startDownload();
    }

    final void startDownload() {
        // The retry button is hidden so it is not shown while a download is under way.
        messageView.setText("Please wait while we download the event content.");
        retryButton.setVisibility(View.INVISIBLE);

        EditionUpdater eventService = new EditionUpdater(this);
        int editionId = AppPrefs.getEdition(this);
        Edition edition = eventService.loadEdition(editionId);
        // The update task runs only when no edition is stored yet. If one already exists, the
        // screen moves on as after a completed download.
        if (edition == null) {
            progressBar.setVisibility(View.VISIBLE);
            new EditionUpdateTask(this).execute(editionId);
        } else {
            onDownloadComplete();
        }
    }

    public void onDownloadComplete() {
        progressBar.setVisibility(View.INVISIBLE);
        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent action = new Intent("io.aida.carrot.comsnets2016.sync");
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this action and request code
        // before making the new one, so a stale one cannot deliver the sync broadcast.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, action, PendingIntent.FLAG_CANCEL_CURRENT);
        // A trigger time of 0 is already past, so the first sync broadcast fires right away. The
        // refresh value is converted as seconds: for example, 30 becomes 30,000 ms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, TimeUnit.MILLISECONDS.convert(AppHelper.getRefreshIntervalSeconds(), TimeUnit.SECONDS), pendingIntent);
        Intent intent = new Intent(this, ImageRotationActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so Back from the splash screen does not
        // return here.
        finish();
    }

    public void onDownloadFailed() {
        messageView.setText("Something went wrong while fetching content. Please ensure internet connectivity and retry");
        progressBar.setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.VISIBLE);

        // Even after a failed download, a stored edition is enough to continue, and the same alarm
        // setup and hand-off as onDownloadComplete run. With no edition stored, the screen stays
        // on the retry prompt.
        EditionUpdater eventService = new EditionUpdater(this);
        int editionId = AppPrefs.getEdition(this);
        Edition edition = eventService.loadEdition(editionId);
        if (edition != null) {
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent action = new Intent("io.aida.carrot.comsnets2016.sync");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, action, PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, TimeUnit.MILLISECONDS.convert(AppHelper.getRefreshIntervalSeconds(), TimeUnit.SECONDS), pendingIntent);
            Intent intent = new Intent(this, ImageRotationActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
