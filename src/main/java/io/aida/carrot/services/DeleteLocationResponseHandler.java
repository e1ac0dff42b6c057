/*
 * Maps the result of deleting a presence record to a Boolean. The caller gets true only when the
 * success path sees status 200, and false for any failure or other status. A null callback ignores
 * the outcome.
 */
package io.aida.carrot.services;

import com.loopj.android.http.TextHttpResponseHandler;

import io.aida.carrot.utils.ValueCallback;

class DeleteLocationResponseHandler extends TextHttpResponseHandler {

    final AttendeeLocationService service;
    final ValueCallback callback;

    DeleteLocationResponseHandler(AttendeeLocationService attendeeLocationService, ValueCallback callback) {
        super();
        this.service = attendeeLocationService;
        this.callback = callback;
    }


    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String content, Throwable error) {
        if (callback != null)
            callback.onValue(false);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String content) {
        if (callback != null) {
            // A 204 No Content reply, for example, arrives in onSuccess but reports false.
            if (statusCode != 200)
                callback.onValue(false);
            else
                callback.onValue(true);
        }
    }
}
