// Stand-in for Google Play services' GoogleMap (the renamed c holds the recording).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap extends c {

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return b();
    }

    public MarkerOptions addMarker(MarkerOptions options) {
        return a(options);
    }
}
