package com.a.b;

/**
 * Stand-in for Ion's HeadersResponse (renamed): b() is code(), the HTTP status.
 */
public class ag {
    private final int code;

    ag(int code) {
        this.code = code;
    }

    public int b() {
        return code;
    }
}
