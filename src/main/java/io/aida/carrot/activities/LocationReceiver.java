/*
 * Handles location entered and exited broadcasts that carry a location name. It resolves the name
 * to a Building in the activity's edition and then sets or resets the activity's current room.
 */
package io.aida.carrot.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.aida.carrot.model.Building;

class LocationReceiver extends BroadcastReceiver {

    final NearbyAttendeesActivity activity;

    LocationReceiver(NearbyAttendeesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String location = bundle.getString("location");
        // A name that matches no location in the edition gives null, and then the broadcast is
        // ignored.
        Building building = activity.eventService.loadEdition(activity.editionId).findLocationByName(location);

        if(building != null) {
            if (intent.getAction().equals("io.aida.carrot.context.location.entered")) {
                NearbyAttendeesActivity.onRoomEntered(activity, building);
            } else if (intent.getAction().equals("io.aida.carrot.context.location.exited") && building.equals(activity.currentBuilding)) {
                // An exit resets the location only when it is for the building the activity
                // currently holds, so an exit for a previous room does not clear a newer one.
                activity.resetLocation();
            }
        }
    }

}
