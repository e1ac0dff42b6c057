package com.b.a.a;

import org.apache.http.Header;

/**
 * Stand-in for loopj android-async-http's TextHttpResponseHandler (renamed): receives a reply
 * body as text. The first method is onSuccess (2xx), the second onFailure (any other status or a
 * transport error).
 */
public abstract class aa {
    public abstract void a(int statusCode, Header[] headers, String responseString);

    public abstract void a(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
