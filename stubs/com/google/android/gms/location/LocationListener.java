// Stand-in for Google Play services' com.google.android.gms.location.LocationListener (same as the renamed c).
package com.google.android.gms.location;

public interface LocationListener extends c {
}
