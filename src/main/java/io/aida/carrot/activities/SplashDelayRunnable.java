/*
 * Runs once the splash delay ends. It records an app analytics event and loads the stored edition
 * from EditionUpdater. With no edition it opens FirstTimeDownloadActivity. Otherwise it schedules
 * a repeating sync broadcast and opens ImageRotationActivity. Both paths finish the splash screen,
 * so Back does not return to it.
 */
package io.aida.carrot.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import io.aida.carrot.model.Edition;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

class SplashDelayRunnable implements Runnable {

    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity activity) {
        this.activity =
                activity;
    }

    @Override
    public void run() {
        Analytics.trackEvent(activity, Analytics.APP, null, null);

        EditionUpdater service = new EditionUpdater(activity);
        Edition edition = service.loadEdition(AppPrefs.getEdition(activity));
        if (edition == null) {
            Intent intent = new Intent(activity, FirstTimeDownloadActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            final AlarmManager alarmManager = (AlarmManager)
                    activity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

            // Request code 1 with FLAG_CANCEL_CURRENT cancels any earlier pending intent with the
            // same action and code, so only the newest schedule can fire.
            final Intent serviceIntent = new Intent("io.aida.carrot.comsnets2016.sync");
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(),
                    1, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // A trigger time of 0 is already past, so the first broadcast is due at once. The
            // interval is converted from seconds to milliseconds, so 3600 seconds becomes
            // 3,600,000 ms. RTC_WAKEUP lets the alarm wake the device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0,
                    TimeUnit.MILLISECONDS.convert(AppHelper.getRefreshIntervalSeconds(), TimeUnit.SECONDS), pendingIntent);

            Intent intent = new Intent(activity, ImageRotationActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
