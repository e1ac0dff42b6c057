package io.aida.carrot.receivers;

import android.util.Log;

import com.parse.gs;
import com.parse.rh;

class PushOpenedCallback implements rh {

    final PushReceiver receiver;

    PushOpenedCallback(PushReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * A null error means the push-open analytics reached Parse. Anything else is logged with its
     * cause.
     */
    @Override
    public void a(gs e) {
        if (e == null)
            Log.d("com.parse.analytics", "pushed push open analytics to parse");
        else
            Log.e("com.parse.analytics", "failed to push push open analytics to parse", e);
    }
}
