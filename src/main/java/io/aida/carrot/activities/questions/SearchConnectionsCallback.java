/*
 * Receives fetched attendees for a ConnectionsFragment and sets them as the adapter's people;
 * refresh also calls it directly with the service's cached delegates.
 */
package io.aida.carrot.activities.questions;

import io.aida.carrot.model.Attendee2;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

class SearchConnectionsCallback extends ValueCallback<List<Attendee2>> {
    final ConnectionsFragment fragment;

    SearchConnectionsCallback(ConnectionsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onValue(final List<Attendee2> attendees) {
        fragment.adapter.setPeople(attendees);
    }
}
