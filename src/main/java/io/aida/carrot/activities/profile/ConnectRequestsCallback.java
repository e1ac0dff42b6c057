/*
 * Handles the reply to an accept request: a null list is taken to mean the device is offline and
 * shows a toast, while any list replaces the adapter's connections and rebuilds its cards.
 */
package io.aida.carrot.activities.profile;

import android.widget.Toast;

import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

class ConnectRequestsCallback extends ValueCallback<List<ConnectionRequest>> {
    final ConnectRequestsAdapter adapter;

    ConnectRequestsCallback(ConnectRequestsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onValue(List<ConnectionRequest> value) {
        // An empty list is not null, so it goes to setConnections and clears every card.
        if(value == null) {
            Toast.makeText(adapter.context, "This action cannot be performed in offline mode. Please check your network connection.", Toast.LENGTH_SHORT).show();
        } else {
            adapter.setConnections(value);
        }
    }
}
