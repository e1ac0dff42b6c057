// Stand-in for the support library's android.support.v4.content.LocalBroadcastManager: in-process broadcasts,
// delivered on the main looper to receivers whose filter matches; one instance per application.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalBroadcastManager {

    private static LocalBroadcastManager instance;
    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new LinkedHashMap<BroadcastReceiver, List<IntentFilter>>();

    private LocalBroadcastManager(Context application) {
        this.appContext = application;
    }

    /** One instance per application (a new process, or a new host application, gets a new one). */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The support library keeps one instance for the whole process once it is made; here a
        // call with a different application context replaces it, dropping every registered
        // receiver.
        if (instance == null || instance.appContext != application) {
            instance = new LocalBroadcastManager(application);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            List<IntentFilter> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<IntentFilter>();
                receivers.put(receiver, filters);
            }
            filters.add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }

    /** Returns whether any receiver matched. */
    public boolean sendBroadcast(final Intent intent) {
        // The library's sendBroadcastSync, which delivers at once, has no counterpart here.
        final List<BroadcastReceiver> matched = new ArrayList<BroadcastReceiver>();
        synchronized (receivers) {
            for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : receivers.entrySet()) {
                for (IntentFilter filter : entry.getValue()) {
                    if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                            intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                        matched.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        for (final BroadcastReceiver receiver : matched) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (receivers) {
                        if (!receivers.containsKey(receiver)) {
                            return;
                        }
                    }
                    receiver.onReceive(appContext, intent);
                }
            });
        }
        return !matched.isEmpty();
    }
}
