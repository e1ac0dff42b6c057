/*
 * Runs when the user confirms the accept dialog: it logs an accept_connect analytics event and
 * then sends the acceptance for the tapped item's request id through the adapter.
 */
package io.aida.carrot.activities.profile;

import android.content.DialogInterface;

import io.aida.carrot.utils.Analytics;

/**
 * Dialog confirm button listener to do actual accept from a delegate for chat.
 */
class ConnectAcceptDialogListener implements DialogInterface.OnClickListener {
    final ConnectAcceptListener listener;

    ConnectAcceptDialogListener(ConnectAcceptListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.trackEvent(listener.adapter.context, "accept_connect", Analytics.DELEGATES_LIST, null);
        // Goes through the static helper because sendAcceptRequest is private to the adapter.
        ConnectRequestsAdapter.acceptRequest(listener.adapter, listener.item.getRequestId());
    }
}
