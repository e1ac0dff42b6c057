// Stand-in for Google Play services' MarkerOptions (a(LatLng) is the renamed position).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** position */
    public MarkerOptions a(LatLng position) {
        return position(position);
    }

    public LatLng getPosition() {
        return position;
    }
}
