/*
 * Completes the Ion multipart image upload. It prints the error and the response to standard
 * output, then reports true whenever no exception occurred, whatever the JSON body contains.
 */
package io.aida.carrot.services;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import io.aida.carrot.utils.ValueCallback;

class ImageUploadCallback implements FutureCallback<JsonObject> {

    final UserImageService service;
    final ValueCallback callback;

    ImageUploadCallback(UserImageService service, ValueCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception error, JsonObject response) {
        System.out.println(error);
        System.out.println(response);
        callback.onValue(error == null);
    }
}
