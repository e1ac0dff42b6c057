/*
 * Relays a broadcast to the fragment's push service, which reloads the messages for the partner id
 * in the "id" extra.
 */
package io.aida.carrot.activities.questions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a "connect_message" broadcast, reloads that partner's messages so the unread counts update.
 */
class ConnectMessageReceiver extends BroadcastReceiver {
    final ConnectionsFragment fragment;

    ConnectMessageReceiver(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an "id" extra passes -1.
        fragment.pushService.loadMessages(intent.getIntExtra("id", -1), new RefreshCallback(this));
    }
}
