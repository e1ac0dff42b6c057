// Stand-in for Google Play services' LocationRequest.
package com.google.android.gms.location;

public class LocationRequest {

    long interval = 3600000L;
    long fastestInterval = 600000L;
    int priority = 102;

    /** setInterval */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** setFastestInterval */
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** setPriority */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }
}
