package com.loopj.android.http;

import android.os.Looper;

/**
 * Stand-in for loopj android-async-http's SyncHttpClient: the request and its handler run on the
 * calling thread.
 */
public class SyncHttpClient extends AsyncHttpClient {
    @Override
    boolean run(Looper looper) {
        return true;
    }

    @Override
    void execute(Runnable task) {
        task.run();
    }
}
