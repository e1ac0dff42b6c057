// Stand-in for Google Play services' UiSettings: records the switches the code sets. The renamed setters don't tell
// which switch they are; a is taken as the zoom controls, b as the map toolbar.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    /** setZoomControlsEnabled */
    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    /** setMapToolbarEnabled */
    public void b(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
