package com.parse;

import android.content.Context;

/**
 * Stand-in for Parse (push service, not rebuilt): initialize keeps the application id and client
 * key the app starts with; nothing connects anywhere.
 */
public class Parse {
    static Context applicationContext;
    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String appId, String key) {
        applicationContext = context.getApplicationContext();
        applicationId = appId;
        clientKey = key;
    }
}
