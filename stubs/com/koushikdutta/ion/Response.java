package com.koushikdutta.ion;

/**
 * Stand-in for Ion's Response: the exception, the headers (with the status code) and the result.
 */
public class Response<T> {
    private final Exception exception;
    private final HeadersResponse headers;
    private final T result;

    public Response(Exception exception, int code, T result) {
        this.exception = exception;
        this.headers = new HeadersResponse(code);
        this.result = result;
    }

    public Exception getException() {
        return exception;
    }

    public HeadersResponse getHeaders() {
        return headers;
    }

    public T getResult() {
        return result;
    }
}
