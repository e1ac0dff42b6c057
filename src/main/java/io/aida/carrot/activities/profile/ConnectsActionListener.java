/*
 * Action-button handler of a connect card, built at each bind with the person and their request,
 * which may be null. Sending uses the stored event, identity and token and passes the result to
 * ConnectsSentCallback. Chat puts the id in the intent's data.
 */
package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.ConnectionRequest;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

/**
 * A connected person's button opens the chat; a person without a request gets one sent.
 */
class ConnectsActionListener implements View.OnClickListener {
    final ConnectsAdapter adapter;
    final Attendee2 person;
    final ConnectionRequest request;

    ConnectsActionListener(ConnectsAdapter adapter, Attendee2 person, ConnectionRequest request) {
        this.adapter = adapter;
        this.person = person;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        // With no request, a connect is sent. A pending request, whether sent or received, matches
        // neither branch, so the click does nothing; the adapter also disables that button.
        if (request == null) {
            Analytics.trackEvent(adapter.context, "send_connect", Analytics.DELEGATES_LIST, null);
            adapter.service.sendConnect(AppPrefs.getEvent(adapter.context), person.getId(), AppPrefs.getIdentity(adapter.context), AppPrefs.getToken(adapter.context), new ConnectsSentCallback(adapter));
        } else if (request.isConnected()) {
            Intent intent = new Intent(adapter.context, ChatActivity.class);
            // The whole data URI is the id, and ChatActivity parses it back with Integer.parseInt.
            intent.setData(Uri.parse(String.valueOf(person.getId())));
            adapter.context.startActivity(intent);
        }
    }
}
