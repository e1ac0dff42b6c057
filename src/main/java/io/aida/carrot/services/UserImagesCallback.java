/*
 * Completes the image-list download. A successful array is turned back into text, cached through
 * saveUserImages, filtered by applyProfile and returned with true. Any Ion error gives (false,
 * null).
 */
package io.aida.carrot.services;

import com.google.gson.JsonArray;
import com.koushikdutta.async.future.FutureCallback;

import io.aida.carrot.model.UserImageList;
import io.aida.carrot.utils.ResultCallback;

class UserImagesCallback implements FutureCallback<JsonArray> {

    final UserImageService service;
    final int editionId;
    final ResultCallback callback;

    UserImagesCallback(UserImageService service, int editionId, ResultCallback callback) {
        this.service = service;
        this.editionId = editionId;
        this.callback = callback;
    }

    @Override
    public void onCompleted(Exception error, JsonArray array) {
        if(error == null) {
            // The array is serialized back to JSON text because saveUserImages takes the raw
            // string.
            UserImageList userImages = this.service.saveUserImages(editionId, array.toString());
            callback.onResult(true, this.service.applyProfile(userImages));
        } else {
            callback.onResult(false, null);
        }
    }
}
