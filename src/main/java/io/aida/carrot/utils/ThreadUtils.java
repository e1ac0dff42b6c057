/*
 * Throws if called on the main (UI) thread, to guard blocking work; a thread without a Looper
 * passes.
 */
package io.aida.carrot.utils;

import android.os.Looper;

public class ThreadUtils {

    public static void assertNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Running on UI thread!!");
        }
    }
}
