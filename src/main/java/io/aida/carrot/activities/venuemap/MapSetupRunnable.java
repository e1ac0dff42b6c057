/*
 * Runs once the map image has had a short delay to load. It zooms to the selected exhibitor and,
 * if a destination was passed in, highlights it, draws a route between the two and zooms back out.
 */
package io.aida.carrot.activities.venuemap;

import io.aida.carrot.model.Booth;

class MapSetupRunnable implements Runnable {
    final VenueMapActivity activity;

    MapSetupRunnable(VenueMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showExhibitor(activity.selectedExhibitor);
        if (activity.destinationExhibitor != null){
            Booth destBooth = activity.destinationExhibitor.getBoothMap();
            // a route is only drawn when both booths are on the shown floor
            if (destBooth.getFloor().equals(activity.venueMap)) {
                activity.showExhibitor(activity.destinationExhibitor);
                activity.drawRoute(activity.selectedExhibitor, activity.destinationExhibitor);
                // Undoes the maximum zoom that the two showExhibitor calls set, returning the view
                // to its minimum zoom.
                activity.mapView.setZoom(activity.mapView.getMinZoom(), 0f, 0f);
            }
        }
    }
}
