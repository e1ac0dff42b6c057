/*
 * Forwards each message it receives to the target handler; with a null target, messages are
 * dropped.
 */
package io.aida.carrot.context.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the messages sent to BeaconService's Messenger and passes them on to the given handler
 * when there is one.
 */
class IncomingHandler extends Handler {

    private final Handler target;

    IncomingHandler(Handler target) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread builds
        // the handler.
        super(Looper.getMainLooper());
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        if (target != null) {
            // A copy is sent because the Looper recycles msg once handleMessage returns.
            target.sendMessage(Message.obtain(msg));
        }
    }
}
