/*
 * Handles the response to one RSVP post. On success it asks RsvpService to mark that RSVP clean.
 * On failure it logs the URL and leaves the RSVP unchanged.
 */
package io.aida.carrot.services;

import android.util.Log;

import org.apache.http.Header;
import org.json.JSONObject;

import io.aida.carrot.model.Status;
import io.aida.carrot.utils.EventServiceCallback;

class RsvpSaveCallback extends EventServiceCallback {
    final RsvpService owner;
    final String url;
    final Status rsvp;

    RsvpSaveCallback(RsvpService owner, String url, Status rsvp) {
        this.owner = owner;
        this.url = url;
        this.rsvp = rsvp;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d("IS", "Saved Rsvp: " + url);
        owner.markClean(rsvp);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        Log.e("IS", "Error Saving : " + url);
    }
}
