// Stand-in for Google Play services' GoogleApiClient (renamed com.google.android.gms.common.api.m): connecting needs
// no service here; it tells the connection callbacks on the main looper, as the library does.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class m {

    private final Context context;
    private final List<o> callbacks;
    private final List<a> apis;
    private boolean connected;

    m(Context context, List<o> callbacks, List<a> apis) {
        this.context = context;
        this.callbacks = new ArrayList<o>(callbacks);
        this.apis = new ArrayList<a>(apis);
    }

    public Context getContext() {
        return context;
    }

    /** connect */
    public void b() {
        if (connected) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                for (o callback : callbacks) {
                    callback.a(null);
                }
            }
        });
    }

    /** disconnect */
    public void c() {
        connected = false;
    }

    /** isConnected */
    public boolean d() {
        return connected;
    }
}
