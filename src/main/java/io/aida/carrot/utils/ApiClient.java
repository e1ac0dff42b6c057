package io.aida.carrot.utils;

import android.content.Context;

import com.b.a.a.aa;
import com.b.a.a.v;

import org.apache.http.Header;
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
    private final com.b.a.a.a client;

    public ApiClient(boolean async) {
        this.client = async ? new com.b.a.a.a() : new com.b.a.a.ab();
    }

    public v get(Context context, String url, String credential, Header[] headers, aa handler) {
        return client.a("GET", url, headers(credential, headers), null, null, handler);
    }

    public v post(Context context, String url, String credential, Header[] headers, String json, aa handler) {
        return client.a("POST", url, headers(credential, headers), json, "application/json", handler);
    }

    public v delete(Context context, String url, String credential, Header[] headers, aa handler) {
        return client.a("DELETE", url, headers(credential, headers), null, null, handler);
    }

    private static Header[] headers(String credential, Header[] extra) {
        List<Header> all = new ArrayList<>();
        if (extra != null) all.addAll(Arrays.asList(extra));
        if (credential != null) all.add(new BasicHeader("Authorization", "Token token=\"" + credential + "\""));
        return all.toArray(new Header[0]);
    }
}
