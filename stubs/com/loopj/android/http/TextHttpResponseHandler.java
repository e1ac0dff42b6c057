package com.loopj.android.http;

import org.apache.http.Header;

/**
 * Stand-in for loopj android-async-http's TextHttpResponseHandler: receives a reply body as
 * text, in onSuccess (2xx) or onFailure (any other status or a transport error).
 */
public abstract class TextHttpResponseHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
