package com.koushikdutta.async.future;

/**
 * Stand-in for AndroidAsync's FutureCallback: onCompleted(exception, result).
 */
public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
