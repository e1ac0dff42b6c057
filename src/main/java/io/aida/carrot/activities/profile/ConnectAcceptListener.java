/*
 * Opens a confirmation dialog that names the requester when the button on a request card is
 * tapped; only the dialog's Proceed button performs the accept, through
 * ConnectAcceptDialogListener.
 */
package io.aida.carrot.activities.profile;

import android.view.View;

import io.aida.carrot.model.Attendee2;

/**
 * Listener for handling connect accept action.
 */
class ConnectAcceptListener implements View.OnClickListener {
    final ConnectRequestsAdapter adapter;
    final Attendee2 profile;
    final ConnectItem item;

    ConnectAcceptListener(ConnectRequestsAdapter adapter, Attendee2 profile, ConnectItem item) {
        this.adapter = adapter;
        this.profile = profile;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are enabled; Cancel is given no listener, so it only dismisses the dialog.
        adapter.showConfirmDialog("Chat Request", String.format("Accept chat request from %s?",
                        profile.getFullName()), "Proceed", true, new ConnectAcceptDialogListener(this),
                "Cancel", true);
    }
}
