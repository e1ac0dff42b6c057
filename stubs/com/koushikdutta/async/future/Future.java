package com.koushikdutta.async.future;

/**
 * Stand-in for AndroidAsync's Future: a java.util.concurrent.Future that also takes a callback.
 */
public interface Future<T> extends java.util.concurrent.Future<T> {
    Future<T> setCallback(FutureCallback<T> callback);
}
