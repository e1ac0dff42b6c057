// Stand-in for Google Play services' CameraUpdateFactory under its renamed name (com.google.android.gms.maps.b);
// CameraUpdateFactory is the real-named subclass.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {

    b_2() {
    }

    /** newLatLng */
    public static CameraUpdate a(LatLng target) {
        return new CameraUpdate(target, null);
    }

    /** zoomTo */
    public static CameraUpdate a(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
