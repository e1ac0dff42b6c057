/*
 * Receives a successful event response and has the outer EventService's EditionUpdater save the
 * JSON. It then passes the saved EditionList to the caller's callback.
 */
package io.aida.carrot.tasks;

import io.aida.carrot.model.EditionList;
import io.aida.carrot.utils.EventServiceCallback;
import io.aida.carrot.utils.ValueCallback;

import org.apache.http.Header;
import org.json.JSONObject;

class EventResponseHandler extends EventServiceCallback {
    final EventService outer;
    final ValueCallback<EditionList> callback;

    EventResponseHandler(EventService outer, ValueCallback<EditionList> callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Saving happens before the callback runs, so the callback receives the stored result.
        EditionList event = outer.dataService.saveEvent(response);
        callback.onValue(event);
    }
}
