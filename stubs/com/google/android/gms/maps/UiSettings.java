// Stand-in for Google Play services' UiSettings: records the zoom controls switch the code sets. The renamed setters
// don't tell which switch they are; a is taken as the zoom controls, b as the map toolbar, which no map here shows.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    /** setZoomControlsEnabled */
    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    /** setMapToolbarEnabled */
    public void b(boolean enabled) {
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
