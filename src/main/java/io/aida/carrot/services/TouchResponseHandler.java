/*
 * Turns the result of the touch GET into a Boolean. The success path logs the body and gives true
 * only for status 200. The failure path prints any throwable's stack trace and gives false. With a
 * null callback, only the success log remains.
 */
package io.aida.carrot.services;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import io.aida.carrot.utils.StringUtils;
import io.aida.carrot.utils.ValueCallback;

class TouchResponseHandler extends TextHttpResponseHandler {

    final AttendeeLocationService service;
    final ValueCallback callback;

    TouchResponseHandler(AttendeeLocationService service, ValueCallback callback) {
        super();
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String content, Throwable error) {
        if (callback != null) {

            if(error != null){
                error.printStackTrace();
            }

            callback.onValue(false);
        }
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String content) {
        Log.d("ALS | Touch", StringUtils.nullToEmpty(content));
        if (callback != null) {
            if (statusCode != 200)
                callback.onValue(false);
            else
                callback.onValue(true);
        }
    }
}
