/*
 * Wraps the loopj HTTP client so every GET, POST and DELETE carries the caller's extra headers
 * and, when a credential is given, a token Authorization header. The flag given at construction
 * decides, once for the instance, between the queued AsyncHttpClient and the blocking
 * SyncHttpClient. Either way, the reply is delivered through the caller's TextHttpResponseHandler.
 */
package io.aida.carrot.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends requests through the async HTTP client. With async false the request and its handler run
 * on the calling thread (for workers without a Looper). The credential "A:identity:token" goes
 * out as Authorization: Token token="...", as in the Ion calls.
 */
public class ApiClient {
    private final AsyncHttpClient client;

    public ApiClient(boolean async) {
        this.client = async ? new AsyncHttpClient() : new SyncHttpClient();
    }

    public RequestHandle get(Context context, String url, String credential, Header[] headers, TextHttpResponseHandler handler) {
        return client.get(context, url, headers(credential, headers), null, handler);
    }

    public RequestHandle post(Context context, String url, String credential, Header[] headers, String json, TextHttpResponseHandler handler) {
        // The JSON string is sent as a UTF-8 body with content type application/json.
        return client.post(context, url, headers(credential, headers), new StringEntity(json, "UTF-8"), "application/json", handler);
    }

    public RequestHandle delete(Context context, String url, String credential, Header[] headers, TextHttpResponseHandler handler) {
        return client.delete(context, url, headers(credential, headers), handler);
    }

    /**
     * Extra headers come first and Authorization is appended after them, so a caller-supplied
     * Authorization header is sent alongside it. With both arguments null, the result is an empty
     * array, not null.
     */
    private static Header[] headers(String credential, Header[] extra) {
        List<Header> all = new ArrayList<>();
        if (extra != null) all.addAll(Arrays.asList(extra));
        if (credential != null) all.add(new BasicHeader("Authorization", "Token token=\"" + credential + "\""));
        return all.toArray(new Header[0]);
    }
}
