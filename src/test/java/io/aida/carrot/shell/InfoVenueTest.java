/*
 * Checks that the info screen shows the selected edition's name, place and description, hides the
 * Twitter icon when that link is empty, and that its buttons start ACTION_VIEW intents or show the
 * contact dialog. Checks that the venue screen centres its map and marker on the venue, turns off
 * zoom controls, and builds a directions link from the same coordinates.
 */
package io.aida.carrot.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import io.aida.carrot.activities.InfoActivity;
import io.aida.carrot.activities.VenueActivity;
import io.aida.carrot.comsnets2016.R;

import org.junit.Test;

/** Event info and venue. */
public class InfoVenueTest extends ShellTestBase {

    @Test
    public void infoShowsEditionAndFiresLinks() {
        InfoActivity info = launch(InfoActivity.class);
        assertEquals("COMSNETS 2016", ((TextView) info.findViewById(R.id.event_name)).getText().toString());
        assertEquals("Chancery Pavilion", ((TextView) info.findViewById(R.id.event_place)).getText().toString());
        assertEquals("Networks conference", ((TextView) info.findViewById(R.id.event_desc)).getText().toString());
        // Twitter is empty in the edition, so only its icon is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.twit_link).getVisibility());

        // nextStarted is read once after each click, so each started intent is checked in click
        // order.
        info.findViewById(R.id.btn_website).performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.comsnets.example", web.getDataString());

        info.findViewById(R.id.fb_link).performClick();
        assertEquals("https://facebook.example/comsnets", nextStarted().getDataString());

        info.findViewById(R.id.btn_contact_organizer).performClick();
        // idle runs pending main-looper work so the dialog fragment's transaction is committed
        // before the lookup by tag.
        idle();
        assertNotNull(info.getFragmentManager().findFragmentByTag("ContactOrganizer"));
    }

    @Test
    public void venueShowsMapAndGetDirection() {
        VenueActivity venue = launch(VenueActivity.class);
        MapFragment map = (MapFragment) venue.getFragmentManager().findFragmentById(R.id.map);
        // The camera target, the first marker and the directions link below must all use the same
        // venue coordinates.
        assertEquals(new LatLng(12.97, 77.6), map.getMap().getCameraTarget());
        assertEquals(16f, map.getMap().getCameraZoom(), 0f);
        assertEquals(new LatLng(12.97, 77.6), map.getMap().getMarkers().get(0).getPosition());
        assertFalse(map.getMap().getUiSettings().isZoomControlsEnabled());

        venue.findViewById(R.id.venue_get_direction).performClick();
        // The daddr value is latitude, a comma, then longitude, written as the doubles print:
        // 77.6, not 77.60.
        assertEquals("http://maps.google.com/maps?daddr=12.97,77.6", nextStarted().getDataString());
    }
}
