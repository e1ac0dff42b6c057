/*
 * Turns quick taps on the map view into booth selections. The press time is recorded on down. On
 * an up within 100 ms, the touch point is mapped to bitmap coordinates and looked up among the
 * floor's booths. A hit reloads the map, highlights and zooms to the booth, stores it as the
 * activity's selection, enables directions and posts the booth dialog half a second later.
 */
package io.aida.carrot.activities.venuemap;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import io.aida.carrot.model.Exhibitor;
import io.aida.carrot.utils.Analytics;

import java.util.Calendar;

class MapTouchListener implements View.OnTouchListener {
    final VenueMapActivity activity;
    /**
     * Time of the latest ACTION_DOWN in milliseconds. An up that arrives with no earlier down
     * compares against 0, so the gap is far above 100 and it never counts as a tap.
     */
    private long lastDownTime;

    MapTouchListener(VenueMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long upTime = Calendar.getInstance().getTimeInMillis();
                // only a short press counts as a tap on a booth
                if (upTime - lastDownTime < 100) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Analytics.trackEvent(activity, "venue_map_tap", Analytics.VENUE_MAP, null);
                        // Converts view coordinates to bitmap pixels, the same space that
                        // highlightBooth draws booth corners in.
                        float xPosition = activity.mapView.touchToBitmapX(event.getX());
                        float yPosition = activity.mapView.touchToBitmapY(event.getY());

                        Exhibitor exhibitor = activity.venueMap.findBoothAt(xPosition, yPosition);
                        if (exhibitor != null && exhibitor.getBoothMap() != null) {
                            // Reloading before highlighting drops earlier highlights, so only the
                            // newly tapped booth is marked.
                            activity.reloadMapImage();
                            activity.showExhibitor(exhibitor);
                            activity.selectedExhibitor = exhibitor;
                            activity.directionsButton.setEnabled(true);

                            Handler handler = new Handler();
                            BoothDialogRunnable dialogRunnable = new BoothDialogRunnable(this, exhibitor);
                            handler.postDelayed(dialogRunnable, 500);
                        }
                    }
                }
                break;
        }
        // Returning true marks each event as handled by this listener, including the ones the
        // switch ignores.
        return true;
    }

}
