package com.koushikdutta.ion.future;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.ion.Response;

/**
 * Stand-in for Ion's ResponseFuture: a future of the converted body; withResponse() is the future
 * of the whole response (status, body, exception).
 */
public class ResponseFuture<T> extends SimpleFuture<T> {
    private final SimpleFuture<Response<T>> response = new SimpleFuture<>();

    public void done(Exception e, T value, Response<T> whole) {
        response.setComplete(whole == null ? e : null, whole);
        setComplete(e, value);
    }

    public Future<Response<T>> withResponse() {
        return response;
    }
}
