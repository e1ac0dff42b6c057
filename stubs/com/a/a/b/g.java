package com.a.a.b;

/**
 * Stand-in for AndroidAsync's FutureCallback (renamed): a(exception, result) is onCompleted.
 */
public interface g<T> {
    void a(Exception e, T result);
}
