/*
 * Receives fetched connection requests for a RequestsFragment and passes them to its adapter, the
 * same call refresh makes with the service's cached connects.
 */
package io.aida.carrot.activities.questions;

import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

class InvitesCallback extends ValueCallback<List<ConnectionRequest>> {
    final RequestsFragment fragment;

    InvitesCallback(RequestsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onValue(final List<ConnectionRequest> connections) {
        fragment.adapter.setConnections(connections);
    }
}
