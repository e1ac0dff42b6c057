package com.a.b;

/**
 * Stand-in for Ion's Response (renamed): c() is getException(), d() getHeaders(), b() getResult().
 */
public class be<T> {
    private final Exception exception;
    private final ag headers;
    private final T result;

    public be(Exception exception, int code, T result) {
        this.exception = exception;
        this.headers = new ag(code);
        this.result = result;
    }

    public Exception c() {
        return exception;
    }

    public ag d() {
        return headers;
    }

    public T b() {
        return result;
    }
}
