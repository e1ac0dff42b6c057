package com.a.a.b;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for AndroidAsync's SimpleFuture (renamed): completed once with a result or an
 * exception; get() blocks until then. f() is setComplete(), b(e, value) is setComplete(e, value),
 * a(callback) is setCallback: the callback runs on the Looper of the thread that set it (on the
 * completing thread when that thread has no Looper).
 */
public class l<T> implements Future<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private Exception exception;
    private T result;
    private g<T> callback;
    private Handler handler;

    public boolean f() {
        return b(null, null);
    }

    public boolean b(Exception e, T value) {
        synchronized (this) {
            if (done.getCount() == 0) return false;
            exception = e;
            result = value;
            done.countDown();
        }
        deliver();
        return true;
    }

    public l<T> a(g<T> callback) {
        synchronized (this) {
            this.callback = callback;
            Looper looper = Looper.myLooper();
            handler = looper == null ? null : new Handler(looper);
        }
        deliver();
        return this;
    }

    private void deliver() {
        final g<T> cb;
        synchronized (this) {
            if (callback == null || done.getCount() > 0) return;
            cb = callback;
            callback = null;
        }
        Runnable call = () -> cb.a(exception, result);
        if (handler == null) call.run(); else handler.post(call);
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        done.await();
        if (exception != null) throw new ExecutionException(exception);
        return result;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) throw new TimeoutException();
        return get();
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }
}
