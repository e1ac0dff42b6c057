package android.support.v4.b;

import android.content.Context;

/**
 * Stand-in for the support library's LocalBroadcastManager under its renamed name; the one
 * instance is shared with android.support.v4.content.LocalBroadcastManager.getInstance.
 */
public class n extends android.support.v4.content.LocalBroadcastManager {
    private static n instance;
    private final Context application;

    private n(Context application) {
        super(application);
        this.application = application;
    }

    /** One instance per application (a new process, or a new host application, gets a new one). */
    public static synchronized n a(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.application != application) {
            instance = new n(application);
        }
        return instance;
    }
}
