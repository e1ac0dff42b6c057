/*
 * Covers the attraction and FAQ screens: their lists, detail screens, map, directions and share
 * intents. The title helper reads one row's text from a RecyclerView child, so it relies on rows
 * being laid out when launch returns. Rows are indexed by layout position. Detail screens get
 * their item through the attraction_identity extra, and tests vary that id to reach the normal,
 * unknown and no-coordinate cases.
 */
package io.aida.carrot.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import io.aida.carrot.activities.attractions.AttractionActivity;
import io.aida.carrot.activities.attractions.AttractionsActivity;
import io.aida.carrot.activities.faq.FaqActivity;
import io.aida.carrot.activities.faq.FaqsActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.AppHelper;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class AttractionsFaqsTest extends VenueTestBase {

    private static String title(RecyclerView list, int row, int textId) {
        // getChildAt returns null for a row that is not laid out, which would fail here with a
        // NullPointerException.
        return ((TextView) list.getChildAt(row).findViewById(textId)).getText().toString();
    }

    @Test
    public void listsAttractionsByPositionAndOpensOne() {
        AttractionsActivity activity = launch(AttractionsActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.attractions);
        assertEquals(2, list.getChildCount());
        // The rows are not in alphabetical order, which shows the list follows the attractions'
        // position.
        assertEquals("Old Fort", title(list, 0, R.id.title));
        assertEquals("Lake Park", title(list, 1, R.id.title));

        list.getChildAt(1).performClick();
        Intent details = nextStarted();
        assertEquals(AttractionActivity.class.getName(), details.getComponent().getClassName());
        // The clicked row passes its id, not its index, through attraction_identity.
        assertEquals("a1", details.getStringExtra("attraction_identity"));
    }

    @Test
    public void attractionShowsItsPlaceGivesDirectionsAndShares() throws Exception {
        AttractionActivity activity = launch(AttractionActivity.class,
                new Intent().putExtra("attraction_identity", "a1"));
        assertEquals("A quiet lake", ((TextView) activity.findViewById(R.id.description)).getText().toString());
        GoogleMap map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // The camera target and the single marker both sit on the attraction's coordinates.
        assertEquals(new LatLng(12.97, 77.59), map.getCameraTarget());
        assertEquals(new LatLng(12.97, 77.59), map.getMarkers().get(0).getPosition());

        activity.findViewById(R.id.venue_get_direction).performClick();
        // Directions leave the app as a maps URL whose daddr is the same latitude and longitude
        // pair.
        assertEquals("http://maps.google.com/maps?daddr=12.97,77.59", nextStarted().getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Share starts a chooser, so the share intent itself is the EXTRA_INTENT, carrying the
        // title as text and the image file as the stream.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Lake Park", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("lake.jpg", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void aRowReboundToAnAttractionWithoutImageDropsTheOldImage() throws Exception {
        // Only lake.jpg is stored, so only the row at position 1 has an image on disk.
        storeImage(AppHelper.getAttractionDir(EVENT, EDITION), "lake.jpg");
        RecyclerView list = launch(AttractionsActivity.class, new Intent()).findViewById(R.id.attractions);
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) list.getAdapter();
        // One holder is created and bound twice, as happens when a row is recycled.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        ImageView image = row.itemView.findViewById(R.id.attraction_image);
        adapter.onBindViewHolder(row, 1);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        adapter.onBindViewHolder(row, 0);
        // Rebinding to position 0, which has no image, leaves a drawable with no bitmap instead of
        // keeping position 1's image.
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void sharingAnAttractionTheEditionLacksDoesNothing() {
        AttractionActivity activity = launch(AttractionActivity.class,
                new Intent().putExtra("attraction_identity", "gone"));
        // An unknown id still reports the menu item as handled, but no intent is started.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share)));
        assertNull(nextStarted());
    }

    @Test
    public void attractionWithoutCoordinatesHidesTheMap() {
        AttractionActivity activity = launch(AttractionActivity.class,
                new Intent().putExtra("attraction_identity", "a2"));
        // a2 has no coordinates, so the whole map container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.map_container).getVisibility());
    }

    @Test
    public void listsFaqSectionsAndShowsTheQuestionsOfOne() {
        FaqsActivity sections = launch(FaqsActivity.class, new Intent());
        RecyclerView list = sections.findViewById(R.id.faqs);
        assertEquals("Travel", title(list, 0, R.id.title));
        assertEquals("Registration", title(list, 1, R.id.title));
        // The second section's intent is fed straight into FaqActivity, so the FAQ screen reads
        // the extras the list set.
        list.getChildAt(1).performClick();
        Intent open = nextStarted();
        assertEquals(FaqActivity.class.getName(), open.getComponent().getClassName());

        FaqActivity faq = launch(FaqActivity.class, open);
        RecyclerView items = faq.findViewById(R.id.faq_items);
        // That section holds one question; its answer is in the description view.
        assertEquals(1, items.getChildCount());
        assertEquals("Where is the desk?", title(items, 0, R.id.title));
        assertEquals("At gate 1.", title(items, 0, R.id.description));
    }
}
