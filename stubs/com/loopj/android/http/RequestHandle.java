package com.loopj.android.http;

import java.util.concurrent.Future;

/**
 * Stand-in for loopj android-async-http's RequestHandle: the handle of one request.
 */
public class RequestHandle {
    /**
     * Only holds the task; loopj's RequestHandle also offers cancel(), isFinished() and
     * isCancelled().
     */
    final Future<?> future;

    RequestHandle(Future<?> future) {
        this.future = future;
    }
}
