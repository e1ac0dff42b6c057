// Stand-in for Google Play services' GoogleApiClient.Builder (renamed com.google.android.gms.common.api.n).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class n {

    private final Context context;
    private final List<o> callbacks = new ArrayList<o>();
    private final List<p> failedListeners = new ArrayList<p>();
    private final List<a> apis = new ArrayList<a>();

    public n(Context context) {
        this.context = context;
    }

    /** addConnectionCallbacks */
    public n a(o callback) {
        callbacks.add(callback);
        return this;
    }

    /** addOnConnectionFailedListener (connecting never fails here) */
    public n a(p listener) {
        failedListeners.add(listener);
        return this;
    }

    /** addApi */
    public n a(a api) {
        apis.add(api);
        return this;
    }

    /** build */
    public m b() {
        return new m(context, callbacks, apis);
    }
}
