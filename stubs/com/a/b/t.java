package com.a.b;

import com.a.a.b.l;

/**
 * Stand-in for Ion's ResponseFuture (renamed): a future of the converted body; l() is
 * withResponse(), the future of the whole response (status, body, exception).
 */
public class t<T> extends l<T> {
    private final l<be<T>> response = new l<>();

    public void done(Exception e, T value, be<T> whole) {
        response.b(whole == null ? e : null, whole);
        b(e, value);
    }

    public l<be<T>> l() {
        return response;
    }
}
