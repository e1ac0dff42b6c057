/*
 * Reports whether the device has an active network, using a single shared instance. getInstance
 * stores the given context in a static field that isOnline reads, so getInstance must be called
 * first. Each call replaces the stored context.
 */
package io.aida.carrot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    private static NetworkChecker instance = new NetworkChecker();
    static Context appContext;

    public static NetworkChecker getInstance(Context context){
        appContext = context;
        return instance;
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting already counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
