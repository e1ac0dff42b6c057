/*
 * Receives a location fix for NewIssueActivity. It stores the fix as the activity's lastLocation,
 * shows the latitude and longitude with a toast, and then asks the activity to stop location
 * updates.
 */
package io.aida.carrot.activities.issues;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;

class LocationCallback implements LocationListener {

    final NewIssueActivity activity;

    LocationCallback(NewIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        activity.lastLocation = location;

        activity.locationView.setText("Latitude: " + location.getLatitude() + ", Longitude: " + location.getLongitude());
        Toast.makeText(activity, "Location Set", Toast.LENGTH_LONG).show();
        activity.stopLocationUpdates();
    }
}
