package com.parse;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ParseAnalytics: trackAppOpenedInBackground records the app open (with the push
 * payload that opened it, if any) in this process and reports the outcome on the main thread.
 * Before Parse is initialised (Parse.initialize) the callback gets an error, as nothing could be
 * recorded.
 */
public class ParseAnalytics {
    static final List<String> appOpens = new ArrayList<>();

    public static void trackAppOpenedInBackground(Intent intent, final SaveCallback callback) {
        final ParseException error;
        if (Parse.applicationId == null) {
            error = new ParseException("Parse is not initialized");
        } else {
            synchronized (appOpens) {
                appOpens.add(intent == null ? null : intent.getStringExtra("com.parse.Data"));
            }
            error = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() {
                    callback.done(error);
                }
            });
        }
    }
}
