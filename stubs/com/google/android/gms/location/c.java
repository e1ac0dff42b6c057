// Stand-in for Google Play services' LocationListener under its renamed name (com.google.android.gms.location.c);
// LocationListener is the real-named subinterface.
package com.google.android.gms.location;

import android.location.Location;

public interface c {

    void onLocationChanged(Location location);
}
