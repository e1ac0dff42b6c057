/*
 * Turns the result of the attendee-list GET into a ResultCallback pair: (true, body) for a 200
 * success and (false, null) otherwise. The body is logged, and the stack trace of a failure's
 * throwable is printed.
 */
package io.aida.carrot.services;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import io.aida.carrot.utils.ResultCallback;
import io.aida.carrot.utils.StringUtils;

class AttendeesResponseHandler extends TextHttpResponseHandler {

    final AttendeeLocationService service;
    final ResultCallback callback;

    AttendeesResponseHandler(AttendeeLocationService service, ResultCallback callback) {
        super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String content, Throwable error) {
        // With a null callback the failure is dropped completely, including its stack trace.
        if (callback != null) {

            if(error != null){
                error.printStackTrace();
            }

            callback.onResult(false, null);
        }
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String content) {
        Log.d("ALS | GAIL", StringUtils.nullToEmpty(content));
        if (callback != null) {
            // A success with another 2xx code, such as 201, is still reported as a failure here.
            if (statusCode != 200)
                callback.onResult(false, null);
            else
                callback.onResult(true, content);
        }
    }
}
