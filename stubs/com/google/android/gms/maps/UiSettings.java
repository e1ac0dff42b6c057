// Stand-in for Google Play services' UiSettings: records the zoom controls switch the code sets; the map toolbar
// switch records nothing, as no map here shows one.
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
