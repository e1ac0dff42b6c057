// Stand-in for Google Play services' CameraUpdateFactory (the renamed b_2 holds a(LatLng) and a(float) = zoomTo).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory extends b_2 {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return a(target);
    }
}
