// Stand-in for Google Play services' FusedLocationProviderApi: locations come from the framework LocationManager
// (Robolectric's under tests): its last known fix first, then its updates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<LocationListener, android.location.LocationListener>();

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        // The client need not be connected here; the library throws IllegalStateException when it
        // is not.
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        android.location.LocationListener forward = listener::onLocationChanged;
        listeners.put(listener, forward);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            // Only the fastest interval is used, as the minimum time; the request's interval and
            // priority are ignored.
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

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(forward);
        }
    }
}
