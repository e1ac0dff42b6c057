package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK entry point (sign-in service, not rebuilt): remembers the
 * application context; nothing connects to Facebook.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
