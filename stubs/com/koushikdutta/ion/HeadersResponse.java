package com.koushikdutta.ion;

/**
 * Stand-in for Ion's HeadersResponse: code() is the HTTP status.
 */
public class HeadersResponse {
    private final int code;

    HeadersResponse(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
