/*
 * Robolectric tests of the venue map list, the map screen and booth hit testing. Map tests store a
 * blank hall1.png and launch VenueMapActivity with a map id or an exhibitor identity. They then
 * drive the TouchImageView with MotionEvents and advance the main looper by set times, so that
 * delayed tap and zoom handling runs. Map m1 holds booth A1 for e1 and booth A2 for e2.
 */
package io.aida.carrot.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import io.aida.carrot.activities.exhibitors.ExhibitorDetailActivity;
import io.aida.carrot.activities.venuemap.VenueMapActivity;
import io.aida.carrot.activities.venuemap.VenueMapsActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Venue;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.views.TouchImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class VenueMapsTest extends VenueTestBase {

    @Test
    public void listsMapsAndOpensTheTappedOne() {
        VenueMapsActivity activity = launch(VenueMapsActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.list_view_venue_maps);
        // The adapter items are the map names; Hall 2 sits at position 1 and has id m2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hall 2", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Intent map = nextStarted();
        assertEquals(VenueMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("m2", map.getStringExtra("id"));
    }

    @Test
    public void tappingABoothShowsItsExhibitorAndVisitOpensIt() throws Exception {
        // Written before launch, so that map m1 has an image when the screen starts.
        storeImage(AppHelper.getVenueMapsDir(EVENT, EDITION), "hall1.png");
        VenueMapActivity activity = launch(VenueMapActivity.class, new Intent().putExtra("id", "m1"));
        TouchImageView map = activity.findViewById(R.id.map);

        // A short tap on the view point that shows bitmap pixel (70, 20), inside booth A2.
        float[] point = {70, 20};
        // mapPoints turns the bitmap point into view coordinates through the current image matrix,
        // so the tap hits pixel (70, 20) at whatever scale the map was fitted.
        map.getImageMatrix().mapPoints(point);
        touch(map, MotionEvent.ACTION_DOWN, point[0], point[1]);
        touch(map, MotionEvent.ACTION_UP, point[0], point[1]);
        // Advances the main looper's clock by 600 ms, so the delayed tap handling runs before the
        // dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apex Sensors", shadowOf(dialog).getTitle().toString());
        // The message starts with a newline, followed by the floor name and the booth label.
        assertEquals("\nFloor : Hall 1\nBooth : A2", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent details = nextStarted();
        assertEquals(ExhibitorDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("e2", details.getStringExtra("id"));
    }

    @Test
    public void openingTheMapOfAnExhibitorHighlightsAndZoomsOntoItsBooth() throws Exception {
        storeImage(AppHelper.getVenueMapsDir(EVENT, EDITION), "hall1.png");
        VenueMapActivity activity = launch(VenueMapActivity.class, new Intent().putExtra("exhibitor_identity", "e1"));
        TouchImageView map = activity.findViewById(R.id.map);
        // mapRadius(1) reads the matrix's uniform scale; taken before idling, it is the scale that
        // fits the map into the view.
        float fitScale = map.getImageMatrix().mapRadius(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        // After 250 ms the zoom has ended at the fit scale times getMaxZoom.
        assertEquals(fitScale * map.getMaxZoom(), map.getImageMatrix().mapRadius(1), 0.01);
        Bitmap floor = ((BitmapDrawable) map.getDrawable()).getBitmap();
        // The highlight is painted into the drawable's bitmap: a pixel inside A1 gains green and
        // no red, while (150, 80), outside A1, stays without green.
        int inside = floor.getPixel(30, 25);
        assertTrue(Color.green(inside) > 0 && Color.red(inside) == 0);
        assertEquals(0, Color.green(floor.getPixel(150, 80)));
    }

    @Test
    public void aDragBringsAnotherBoothIntoViewAndADoubleTapZoomsBackOut() throws Exception {
        storeImage(AppHelper.getVenueMapsDir(EVENT, EDITION), "hall1.png");
        VenueMapActivity activity = launch(VenueMapActivity.class, new Intent().putExtra("exhibitor_identity", "e2"));
        TouchImageView map = activity.findViewById(R.id.map);
        float fitScale = map.getImageMatrix().mapRadius(1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        int bottom = map.getHeight() - 1;

        // Zoomed onto A2, booth A1 (bitmap x 10 to 50) lies left of the view; a drag to the right,
        // below the booths, brings it in.
        assertTrue(map.touchToBitmapX(0) > 50);
        // The moves add up to a 200-pixel drag to the right along the view's bottom row.
        touch(map, MotionEvent.ACTION_DOWN, 20, bottom);
        touch(map, MotionEvent.ACTION_MOVE, 120, bottom);
        touch(map, MotionEvent.ACTION_MOVE, 220, bottom);
        touch(map, MotionEvent.ACTION_UP, 220, bottom);
        float[] booth = {30, 25};
        map.getImageMatrix().mapPoints(booth);
        assertTrue(booth[0] > 0 && booth[0] < map.getWidth());
        touch(map, MotionEvent.ACTION_DOWN, booth[0], booth[1]);
        touch(map, MotionEvent.ACTION_UP, booth[0], booth[1]);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The tap on A1 now shows the dialog for e1, the exhibitor whose booth is A1.
        assertEquals("Acme Robotics", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Two quick taps below the booths.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            touch(map, action, 10, bottom);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The double tap brings the scale back to the fit scale read before zooming.
        assertEquals(fitScale, map.getImageMatrix().mapRadius(1), 0.01);
    }

    @Test
    public void directionsOnAFloorWhoseImageIsNotStoredYetLeaveTheScreenOpen() {
        // No storeImage call here, so the floor image is missing when directions from e1 to e2 are
        // asked for.
        VenueMapActivity activity = launch(VenueMapActivity.class,
                new Intent().putExtra("exhibitor_identity", "e1").putExtra("dest_exhibitor_identity", "e2"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(activity.isFinishing());
    }

    /** One touch event at the current (test clock) time, as the user's finger would send it. */
    private static void touch(TouchImageView map, int action, float x, float y) {
        // Under Robolectric, SystemClock follows the looper's clock, so idleFor moves the times
        // these events carry.
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void boothHitTestIncludesTopEdgesAndExcludesBottomEdges() {
        Venue hall = new EditionUpdater(app).loadEdition(EDITION).findVenueMap("m1");
        // (10, 10) is A1's top-left corner and counts, and (99, 39) still finds e2. (50, 20) and
        // (20, 40) sit on A1's right and bottom edges, which are left out.
        assertEquals("e1", hall.findBoothAt(10, 10).getIdentity());
        assertEquals("e2", hall.findBoothAt(99, 39).getIdentity());
        assertNull(hall.findBoothAt(50, 20));
        assertNull(hall.findBoothAt(20, 40));
    }
}
