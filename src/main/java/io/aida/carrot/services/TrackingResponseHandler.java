package io.aida.carrot.services;

import android.util.Log;

/**
 * Handler for tracking posts: a success response is ignored and a failure is only logged with
 * status and body.
 */
class TrackingResponseHandler extends com.b.a.a.aa {

    final TrackingUploader outer;

    TrackingResponseHandler(TrackingUploader outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void a(int statusCode, org.apache.http.Header[] headers, String content) {
    }

    @Override
    public void a(int statusCode, org.apache.http.Header[] headers, String content, Throwable error) {
        Log.e("AddTracking", "Adding tracking failed with status code : " + statusCode + " and response : " + content);
    }
}
