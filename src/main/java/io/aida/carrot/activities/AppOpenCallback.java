/*
 * Logs the outcome of the app-open analytics push that SplashActivity starts in the background;
 * nothing else reacts to the result.
 */
package io.aida.carrot.activities;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

class AppOpenCallback implements SaveCallback {

    final SplashActivity activity;

    AppOpenCallback(SplashActivity activity) {
        this.activity =
                activity;
    }

    @Override
    public void done(ParseException e) {
        // Parse reports success with a null exception, so null logs at debug level and anything
        // else logs the error with its stack trace.
        if (e == null)
            Log.d("com.parse.analytics", "pushed app open analytics to parse");
        else
            Log.e("com.parse.analytics", "failed to push app open analytics to parse", e);
    }
}
