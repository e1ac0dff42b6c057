// Stand-in for Google Play services' GoogleMap: draws no map, records the camera (target, zoom), the markers and
// the UI settings.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng target;
    private float zoom;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Returns the options themselves, where the library returns a Marker.
     */
    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        return options;
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public float getCameraZoom() {
        return zoom;
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
