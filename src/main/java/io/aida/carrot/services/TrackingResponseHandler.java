package io.aida.carrot.services;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import io.aida.carrot.model.Tracking;

/**
 * Handler for one tracking's post: a success marks the tracking synced and a failure is only
 * logged with status and body.
 */
class TrackingResponseHandler extends TextHttpResponseHandler {

    final TrackingUploader outer;
    final Tracking tracking;

    TrackingResponseHandler(TrackingUploader outer, Tracking tracking) {
        super();
        this.outer = outer;
        this.tracking = tracking;
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String content) {
        // Each tracking is marked synced in its own transaction once its post has succeeded.
        try {
            outer.trackingDao.beginNonExclusiveTransaction();
            outer.trackingDao.markSynced(tracking);
            outer.trackingDao.setTransactionSuccessful();
        } finally {
            outer.trackingDao.endTransaction();
        }
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String content, Throwable error) {
        Log.e("AddTracking", "Adding tracking failed with status code : " + statusCode + " and response : " + content);
    }
}
