/*
 * Save callback for the push-open analytics call to Parse that reports the outcome to the log
 * under a single tag.
 */
package io.aida.carrot.receivers;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

class PushOpenedCallback implements SaveCallback {

    final PushReceiver receiver;

    PushOpenedCallback(PushReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * A null error means the push-open analytics reached Parse. Anything else is logged with its
     * cause.
     */
    @Override
    public void done(ParseException e) {
        // Nothing is retried here; the outcome only reaches the log.
        if (e == null)
            Log.d("com.parse.analytics", "pushed push open analytics to parse");
        else
            Log.e("com.parse.analytics", "failed to push push open analytics to parse", e);
    }
}
