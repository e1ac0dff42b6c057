package com.koushikdutta.async.future;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * Stand-in for AndroidAsync's SimpleFuture: completed once, by setComplete(), with a result or an
 * exception; get() blocks until then. The callback given to setCallback runs on the Looper of the
 * thread that set it (on the completing thread when that thread has no Looper).
 */
public class SimpleFuture<T> implements Future<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private Exception exception;
    private T result;
    private FutureCallback<T> callback;
    private Handler handler;

    public boolean setComplete() {
        return setComplete(null, null);
    }

    public boolean setComplete(Exception e, T value) {
        synchronized (this) {
            if (done.getCount() == 0) return false;
            exception = e;
            result = value;
            done.countDown();
        }
        deliver();
        return true;
    }

    @Override
    public SimpleFuture<T> setCallback(FutureCallback<T> callback) {
        synchronized (this) {
            this.callback = callback;
            Looper looper = Looper.myLooper();
            handler = looper == null ? null : new Handler(looper);
        }
        deliver();
        return this;
    }

    private void deliver() {
        final FutureCallback<T> cb;
        synchronized (this) {
            if (callback == null || done.getCount() > 0) return;
            cb = callback;
            callback = null;
        }
        Runnable call = () -> cb.onCompleted(exception, result);
        // The library calls the callback directly on the thread that completes or sets it; this
        // posts to the setter's Looper instead.
        if (handler == null) call.run(); else handler.post(call);
    }

    public T get() throws InterruptedException, ExecutionException {
        done.await();
        if (exception != null) throw new ExecutionException(exception);
        return result;
    }
}
