package com.b.a.a;

import java.util.concurrent.Future;

/**
 * Stand-in for loopj android-async-http's RequestHandle (renamed): the handle of one request.
 */
public class v {
    final Future<?> future;

    v(Future<?> future) {
        this.future = future;
    }
}
