/*
 * Checks the agenda screen against the edition from backend.json: one pager page per day, rows
 * filtered by the selected group and by the attendee's RSVPs, and a signed-in attendee limited to
 * their group's days. titles reads the row titles of the first agenda_items list that findViewById
 * finds under the pager. The tests idle after each page or spinner change so the list is rebound
 * before it is read.
 */
package io.aida.carrot.agenda;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import io.aida.carrot.activities.agenda.AgendasPagerActivity;
import io.aida.carrot.activities.agenda.SessionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.RsvpService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The agenda by day, and its group and "only my events" filters. */
public class AgendaTest extends AgendaTestBase {

    static List<String> titles(ViewPager pager) {
        RecyclerView list = (RecyclerView) pager.findViewById(R.id.agenda_items);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void agendaShowsOnePagePerDayAndOpensTappedSession() {
        AgendasPagerActivity agenda = launch(AgendasPagerActivity.class, null);
        ViewPager pager = (ViewPager) agenda.findViewById(R.id.agenda);
        // Three pages, one for each day in the served agenda.
        assertEquals(3, pager.getAdapter().getCount());
        // The first group ("developers") is the default: its session and the untagged break.
        assertEquals(Arrays.asList("Opening keynote", "Coffee break"), titles(pager));
        View first = ((RecyclerView) pager.findViewById(R.id.agenda_items)).getChildAt(0);
        assertEquals("9:00 AM", ((TextView) first.findViewById(R.id.item_time)).getText().toString());
        assertEquals("Main Hall", ((TextView) first.findViewById(R.id.item_location)).getText().toString());
        assertEquals("Ada Lovelace, Alan Turing", ((TextView) first.findViewById(R.id.item_speakers)).getText().toString());

        // Tapping a row starts SessionActivity with the item's identity as an extra. nextStarted
        // reads that intent without running the screen.
        first.performClick();
        Intent session = nextStarted();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("i1", session.getStringExtra("session_identity"));

        // The looper is idled after switching pages so that the pager lays out the second day
        // before it is read.
        pager.setCurrentItem(1);
        idle();
        assertEquals(Arrays.asList("Compilers"), titles(pager));
    }

    @Test
    public void groupAndOnlyMyEventsFiltersKeepMatchingSessions() {
        RsvpService rsvps = new RsvpService(app);
        // RSVPs are saved before the screen is built, so the filter reads them from the start.
        rsvps.saveRsvp(EDITION, "i2", "no");
        rsvps.saveRsvp(EDITION, "i3", "maybe");
        // Coming back to the agenda (the pager is rebuilt on resume) keeps the filters working.
        ActivityController<AgendasPagerActivity> screen = Robolectric.buildActivity(AgendasPagerActivity.class).setup();
        // pause then resume makes the screen rebuild its pager, which is the path this test
        // follows.
        screen.pause().resume();
        idle();
        AgendasPagerActivity agenda = screen.get();
        ViewPager pager = (ViewPager) agenda.findViewById(R.id.agenda);

        // The toolbar's filter item opens the right drawer holding both spinners.
        View drawer = agenda.findViewById(R.id.right_drawer);
        assertEquals(View.GONE, drawer.getVisibility());
        // Calls the menu handler directly with the inflated options item instead of clicking the
        // toolbar.
        agenda.onOptionsItemSelected(shadowOf(agenda).getOptionsMenu().findItem(R.id.options));
        assertEquals(View.VISIBLE, drawer.getVisibility());

        ((Spinner) agenda.findViewById(R.id.agenda_groups)).setSelection(1);
        idle();
        assertEquals(Arrays.asList("Coffee break", "Managing teams"), titles(pager));

        // "Only my events" drops the session answered "no".
        ((Spinner) agenda.findViewById(R.id.agenda_item_filter)).setSelection(1);
        idle();
        assertEquals(Arrays.asList("Managing teams"), titles(pager));
    }

    @Test
    public void reusedRowOfASessionWithoutLocationShowsNoLocation() throws Exception {
        // The coffee break loses its room, and the edition is served again.
        server.stop();
        // Rebuilds the data from the same file, so the removed location is the only difference.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/agenda/backend.json")), StandardCharsets.UTF_8));
        JSONObject edition = (JSONObject) data.remove("edition");
        // Item 1 of the edition's items loses its location_identity.
        edition.getJSONArray("items").getJSONObject(1).remove("location_identity");
        // serve sets a version above the one downloaded before the test, so this copy replaces it.
        serve(data, edition);
        AgendasPagerActivity agenda = launch(AgendasPagerActivity.class, null);
        ((Spinner) agenda.findViewById(R.id.agenda_groups)).setSelection(1);
        idle();
        // The break now fills the row that showed the keynote's "Main Hall".
        RecyclerView list = (RecyclerView) agenda.findViewById(R.id.agenda_items);
        assertEquals("Coffee break", rowText(list, 0, R.id.item_title));
        // An empty string, rather than the previous row's room, shows that the bind clears the
        // location.
        assertEquals("", rowText(list, 0, R.id.item_location));
    }

    @Test
    public void signedInAttendeeIsBoundToTheirGroupsDays() {
        // Stores an attendee tagged managers and sets the identity and token preferences.
        signIn("att1", "managers");
        AgendasPagerActivity agenda = launch(AgendasPagerActivity.class, null);
        ViewPager pager = (ViewPager) agenda.findViewById(R.id.agenda);
        // Both filter sections are hidden for a signed-in attendee, whose tags fix the group.
        assertEquals(View.GONE, agenda.findViewById(R.id.group_section).getVisibility());
        assertEquals(View.GONE, agenda.findViewById(R.id.item_filter_section).getVisibility());
        // Day 2 has no managers session, so only days 1 and 3 remain.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("Coffee break", "Managing teams"), titles(pager));
        pager.setCurrentItem(1);
        idle();
        assertEquals(Arrays.asList("Budgets"), titles(pager));
    }
}
