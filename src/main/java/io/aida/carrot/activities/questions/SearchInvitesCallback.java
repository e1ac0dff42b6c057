/*
 * Receives fetched connection requests for a ConnectionsFragment and sets them as its adapter's
 * connections, the same adapter call refresh makes with cached connects.
 */
package io.aida.carrot.activities.questions;

import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

class SearchInvitesCallback extends ValueCallback<List<ConnectionRequest>> {
    final ConnectionsFragment fragment;

    SearchInvitesCallback(ConnectionsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onValue(final List<ConnectionRequest> models) {
        fragment.adapter.setConnections(models);
    }
}
