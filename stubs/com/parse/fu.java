package com.parse;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ParseAnalytics.trackAppOpenedInBackground (renamed): records the app open (with the
 * push payload that opened it, if any) in this process and reports the outcome on the main thread.
 * Before Parse is initialised (fh.a) the callback gets an error, as nothing could be recorded.
 */
public class fu {
    static final List<String> appOpens = new ArrayList<>();

    public static void a(Intent intent, final rh callback) {
        final gs error;
        if (fh.applicationId == null) {
            error = new gs("Parse is not initialized");
        } else {
            synchronized (appOpens) {
                appOpens.add(intent == null ? null : intent.getStringExtra("com.parse.Data"));
            }
            error = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() {
                    callback.a(error);
                }
            });
        }
    }
}
