/*
 * Stops the owning BackgroundSoundService once playback finishes, and the service's onDestroy then
 * releases the player.
 */
package io.aida.carrot.services.daemons;

import android.media.MediaPlayer;

class StopOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final BackgroundSoundService service;

    StopOnCompletionListener(BackgroundSoundService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        service.stopSelf();
    }
}
