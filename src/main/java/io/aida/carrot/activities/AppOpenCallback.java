package io.aida.carrot.activities;

import android.util.Log;

import com.parse.gs;
import com.parse.rh;

class AppOpenCallback implements rh {

    final SplashActivity activity;

    AppOpenCallback(SplashActivity activity) {
        this.activity =
                activity;
    }

    /**
     * A null error means the app-open analytics push succeeded. Anything else is logged with its
     * cause.
     */
    @Override
    public void a(gs e) {
        if (e == null)
            Log.d("com.parse.analytics", "pushed app open analytics to parse");
        else
            Log.e("com.parse.analytics", "failed to push app open analytics to parse", e);
    }
}
