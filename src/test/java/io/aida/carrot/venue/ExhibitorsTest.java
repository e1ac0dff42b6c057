/*
 * Exercises the exhibitor list, its search and category filter, the category picker and the detail
 * screen. names flattens a ListView into one text per row, so letter headers and exhibitors appear
 * interleaved in list order. The list is narrowed by text typed into the search field or by a
 * category the picker returns. The detail screen is chosen by the id extra.
 */
package io.aida.carrot.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.activities.exhibitors.ExhibitorCategoriesActivity;
import io.aida.carrot.activities.exhibitors.ExhibitorDetailActivity;
import io.aida.carrot.activities.exhibitors.ExhibitorsActivity;
import io.aida.carrot.activities.venuemap.VenueMapActivity;
import io.aida.carrot.comsnets2016.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

public class ExhibitorsTest extends VenueTestBase {

    private static List<String> names(ListView list) {
        // Passes the name view for exhibitor rows and the header view for letter rows, so each row
        // yields one text.
        return rowTexts(list, R.id.exhibitor_name, R.id.sticky_header_category);
    }

    @Test
    public void listsExhibitorsUnderLetterHeadersSearchesAndOpensDetails() {
        ExhibitorsActivity activity = launch(ExhibitorsActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.list_view_exhibitors);
        // Each letter header comes right before the exhibitors whose names start with that letter.
        assertEquals(Arrays.asList("A", "Acme Robotics", "Apex Sensors", "B", "Blue Cloud"), names(list));

        ((EditText) activity.findViewById(R.id.exhibitor_search_text)).setText("CLOUD");
        // Lets the filtering run on the main looper before the rows are read.
        idle();
        assertEquals(Arrays.asList("B", "Blue Cloud"), names(list));

        // After filtering, index 1 is the exhibitor under the B header, and its own id, e3, is
        // what gets passed.
        shadowOf(list).performItemClick(1);
        Intent details = nextStarted();
        assertEquals(ExhibitorDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("e3", details.getStringExtra("id"));
    }

    @Test
    public void categoryFilterSurvivesResumeAndClearRestoresAll() {
        ActivityController<ExhibitorsActivity> controller =
                Robolectric.buildActivity(ExhibitorsActivity.class, new Intent()).setup();
        ExhibitorsActivity activity = controller.get();
        idle();
        // The filter item's action view is a Button whose text switches between FILTER and CLEAR.
        Button filter = (Button) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_categories).getActionView();
        filter.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ExhibitorCategoriesActivity.class.getName(), picker.getComponent().getClassName());

        // As Android does: pause for the picker, deliver its result, then resume.
        controller.pause();
        // The result arrives while the screen is paused; checking after resume shows the chosen
        // category survives the resume.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("Category", "AI"));
        controller.resume();
        idle();
        ListView list = activity.findViewById(R.id.list_view_exhibitors);
        // Only exhibitors in category AI remain, each still under its letter header.
        assertEquals(Arrays.asList("A", "Acme Robotics", "B", "Blue Cloud"), names(list));
        assertEquals("CLEAR", filter.getText().toString());

        filter.performClick();
        // Clearing brings back all five rows: three exhibitors plus two headers.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("FILTER", filter.getText().toString());
    }

    @Test
    public void categoryPickerReturnsTheTappedCategoryAfterASearch() {
        ExhibitorCategoriesActivity activity = launch(ExhibitorCategoriesActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.list_view_exhibitors_categories);
        // All comes first, then the categories in alphabetical order.
        assertEquals(Arrays.asList("All", "AI", "Cloud", "Robotics", "Sensors"), rowTexts(list, R.id.name, R.id.name));

        ((EditText) activity.findViewById(R.id.exhibitor_search_text)).setText("Sens");
        idle();
        // After the search, index 0 is the only match, so the picker returns that filtered row's
        // name, not All.
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Sensors", shadowOf(activity).getResultIntent().getStringExtra("Category"));
    }

    @Test
    public void detailsShowTheExhibitorAndCallEmailAndMapButtonsFireTheirIntents() {
        ExhibitorDetailActivity activity = launch(ExhibitorDetailActivity.class,
                new Intent().putExtra("id", "e1"));
        assertEquals("Acme Robotics", ((TextView) activity.findViewById(R.id.exhibitor_name)).getText().toString());
        // Stall and hall are shown behind fixed label prefixes.
        assertEquals("Stall: A1", ((TextView) activity.findViewById(R.id.exhibitor_stall)).getText().toString());
        assertEquals("Hall: Hall 1", ((TextView) activity.findViewById(R.id.exhibitor_hall)).getText().toString());

        activity.findViewById(R.id.call).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5550101", call.getDataString());

        activity.findViewById(R.id.email).performClick();
        // Email goes through a chooser, so the mail intent is read from EXTRA_INTENT.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sales@acme.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        activity.findViewById(R.id.venue_map_get_direction).performClick();
        Intent map = nextStarted();
        assertEquals(VenueMapActivity.class.getName(), map.getComponent().getClassName());
        // Directions stay inside the app, passing the exhibitor's id to VenueMapActivity.
        assertEquals("e1", map.getStringExtra("exhibitor_identity"));
    }

    @Test
    public void exhibitorWithoutPhoneStartsNoCall() {
        ExhibitorDetailActivity activity = launch(ExhibitorDetailActivity.class,
                new Intent().putExtra("id", "e2"));
        activity.findViewById(R.id.call).performClick();
        // e2 has no phone number, so the call button starts nothing.
        assertNull(nextStarted());
    }
}
