package com.koushikdutta.async.future;

/**
 * Stand-in for AndroidAsync's Future: a result that a callback receives when it is complete.
 */
public interface Future<T> {
    Future<T> setCallback(FutureCallback<T> callback);
}
