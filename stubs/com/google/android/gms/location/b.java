// Stand-in for Google Play services' FusedLocationProviderApi (renamed com.google.android.gms.location.b): locations
// come from the framework LocationManager (Robolectric's under tests): its last known fix first, then its updates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.m;

import java.util.HashMap;
import java.util.Map;

public class b {

    private final Map<c, android.location.LocationListener> listeners = new HashMap<c, android.location.LocationListener>();

    b() {
    }

    /** requestLocationUpdates */
    public void a(m client, LocationRequest request, final c listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener forward = listener::onLocationChanged;
        listeners.put(listener, forward);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            manager.requestLocationUpdates(provider, request.fastestInterval, 0f, forward, Looper.getMainLooper());
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            listener.onLocationChanged(last);
        }
    }

    /** removeLocationUpdates */
    public void a(m client, c listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forward);
        }
    }
}
