/*
 * Receives the fetched attendee list for a RequestsFragment and hands it to the fragment's adapter
 * as profiles; the adapter is created in onCreateView.
 */
package io.aida.carrot.activities.questions;

import io.aida.carrot.model.Attendee2;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

class ConnectionsCallback extends ValueCallback<List<Attendee2>> {
    final RequestsFragment fragment;

    ConnectionsCallback(RequestsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onValue(final List<Attendee2> attendees) {
        fragment.adapter.setProfiles(attendees);
    }
}
