/*
 * Started service that plays one sound at a time. Each start command names a sound either by raw
 * resource id or by a file name inside the current event and edition directory. It replaces any
 * sound already playing and plays the new one once or in a loop. A StopOnCompletionListener stops
 * the service when playback ends, and onDestroy releases the player.
 */
package io.aida.carrot.services.daemons;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.StringUtils;

import java.io.File;

public class BackgroundSoundService extends Service {
    /**
     * Holds the single active player; it is replaced on each playable start and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;

    public BackgroundSoundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // -1 marks "no resource". With a null intent, as on a sticky restart, all three defaults
        // stay, nothing is playable and START_NOT_STICKY is returned.
        int resId = -1;
        boolean shouldRepeat = false;
        String fileName = null;
        if (startIntent != null) {
            resId = startIntent.getIntExtra("soundId", -1);
            shouldRepeat = startIntent.getBooleanExtra("shouldRepeat", false);
            fileName = startIntent.getStringExtra("soundFileName");
        }
        File soundDirectory = AppHelper.getEditionDirectory(AppPrefs.getEvent(this), AppPrefs.getEdition(this));
        // Play either a downloaded sound file or a bundled raw resource
        if (resId != -1 || StringUtils.isNotEmpty(fileName) && new File(soundDirectory, fileName).exists()) {
            // A sound still playing from an earlier start is stopped and released first.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            // When both are given, an existing sound file takes priority over resId.
            if (StringUtils.isNotEmpty(fileName) && new File(soundDirectory, fileName).exists()) {
                File soundFile = new File(soundDirectory, fileName);
                mediaPlayer = MediaPlayer.create(this, Uri.fromFile(soundFile));
            } else {
                mediaPlayer = MediaPlayer.create(this, resId);
            }
            mediaPlayer.setLooping(shouldRepeat);
            mediaPlayer.setVolume(100, 100);
            mediaPlayer.start();
            // A looping player never completes, so this listener stops the service only for sounds
            // played once.
            mediaPlayer.setOnCompletionListener(new StopOnCompletionListener(this));
            return START_STICKY;
        } else {
            return START_NOT_STICKY;
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
