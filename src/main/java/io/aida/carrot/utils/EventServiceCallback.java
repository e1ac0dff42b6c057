/*
 * Base response handler for the loopj client that turns the text body into JSON before dispatch.
 * Subclasses override the JSONObject or JSONArray onSuccess form and onFailure, all of which do
 * nothing by default.
 */
package io.aida.carrot.utils;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON reply handler: a successful body is parsed and handed to the object or array form of
 * onSuccess; a failure, or a body that is not a JSON object or array, goes to onFailure.
 */
public class EventServiceCallback extends TextHttpResponseHandler {

    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Object json;
        try {
            // nextValue reads only the first JSON value, so text after it is ignored. A null body
            // throws NullPointerException, which is routed to onFailure.
            json = new JSONTokener(responseString).nextValue();
        } catch (JSONException | NullPointerException e) {
            onFailure(statusCode, headers, responseString, e);
            return;
        }
        if (json instanceof JSONObject) {
            onSuccess(statusCode, headers, (JSONObject) json);
        } else if (json instanceof JSONArray) {
            onSuccess(statusCode, headers, (JSONArray) json);
        } else {
            // Reached for scalar bodies such as a number or a quoted string; the throwable is null
            // here, so overriders must accept null.
            onFailure(statusCode, headers, responseString, null);
        }
    }
}
