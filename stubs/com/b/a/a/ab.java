package com.b.a.a;

import android.os.Looper;

/**
 * Stand-in for loopj android-async-http's SyncHttpClient (renamed): the request and its handler
 * run on the calling thread.
 */
public class ab extends a {
    @Override
    boolean run(Looper looper) {
        return true;
    }

    @Override
    void execute(Runnable task) {
        task.run();
    }
}
