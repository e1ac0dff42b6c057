/*
 * Turns the reply to a post creation into a Boolean for the caller's callback and stores nothing
 * itself. The value is true only when onSuccess sees status 200, so any other success code and
 * every failure report false.
 */
package io.aida.carrot.services;

import com.loopj.android.http.TextHttpResponseHandler;

import io.aida.carrot.utils.ValueCallback;

import org.apache.http.Header;

class PostCreateResponseHandler extends TextHttpResponseHandler {

    final PostService postService;
    final ValueCallback callback;

    PostCreateResponseHandler(PostService postService, ValueCallback callback) {
        this.postService = postService;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        callback.onValue(false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        if (statusCode != 200) {
            callback.onValue(false);
        } else {
            callback.onValue(true);
        }
    }
}
