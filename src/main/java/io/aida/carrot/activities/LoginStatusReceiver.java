/*
 * Broadcast receiver that finishes its drawer activity on every intent it receives.
 */
package io.aida.carrot.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the drawer screen when the user signs in or out, so screens opened afterwards are built
 * for the new identity.
 */
class LoginStatusReceiver extends BroadcastReceiver {

    final BaseDrawerActivity activity;

    LoginStatusReceiver(BaseDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action and extras are not examined; which broadcasts arrive depends only on the
        // filter used when the receiver is registered.
        activity.finish();
    }
}
