/*
 * Callback that ConnectsActionListener gives to sendConnect. It receives the whole connections
 * list after a send.
 */
package io.aida.carrot.activities.profile;

import android.widget.Toast;

import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

/**
 * Shows the refreshed connections after a request was sent, or the offline message.
 */
class ConnectsSentCallback extends ValueCallback<List<ConnectionRequest>> {
    final ConnectsAdapter adapter;

    ConnectsSentCallback(ConnectsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onValue(List<ConnectionRequest> value) {
        // A null value is treated as offline: a toast is shown and the adapter keeps its current
        // requests.
        if (value == null) {
            Toast.makeText(adapter.context, "This action cannot be performed in offline mode. Please check your network connection.", Toast.LENGTH_SHORT).show();
        } else {
            // setConnections rebuilds the request map and recounts unread messages, which redraws
            // the buttons.
            adapter.setConnections(value);
        }
    }
}
