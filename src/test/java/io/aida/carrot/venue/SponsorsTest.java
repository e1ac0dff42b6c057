/*
 * Robolectric tests of the sponsor list, its search box and the sponsor detail screen with its
 * website and contact buttons. Rows are read through rowTexts, and taps go through the list
 * shadow's performItemClick. openDetails chains the list and detail launches, so the detail tests
 * start from the Intent a real tap produces.
 */
package io.aida.carrot.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.activities.sponsors.SponsorsActivity;
import io.aida.carrot.activities.sponsors.SponsorsDetailsActivity;
import io.aida.carrot.comsnets2016.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SponsorsTest extends VenueTestBase {

    @Test
    public void listsSponsorsByPriorityUnderCategoriesSearchesAndOpensDetails() {
        SponsorsActivity activity = launch(SponsorsActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.list_view_sponsors);
        // The Gold header appears twice, split by Silver, so rows follow sponsor priority rather
        // than being grouped by category name.
        assertEquals(Arrays.asList("Gold", "Zeta Corp", "Silver", "Beta Labs", "Gold", "Alpha Inc"),
                rowTexts(list, R.id.sponsor_txt, R.id.sticky_header_category));

        ((EditText) activity.findViewById(R.id.sponsor_search_text)).setText("gold");
        idle();
        // No sponsor name holds gold, so the search also matches category text, ignoring case. The
        // two Gold groups now sit under one header, and the Silver group drops out.
        assertEquals(Arrays.asList("Gold", "Zeta Corp", "Alpha Inc"),
                rowTexts(list, R.id.sponsor_txt, R.id.sticky_header_category));

        // Position 2 counts the rows of the filtered list, its header included.
        shadowOf(list).performItemClick(2);
        Intent details = nextStarted();
        assertEquals(SponsorsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Alpha Inc", details.getStringExtra("SPONSOR_TITLE"));
    }

    /** Opens the details of the sponsor in the given list row, as a tap on it does. */
    private SponsorsDetailsActivity openDetails(int row) {
        ListView list = launch(SponsorsActivity.class, new Intent()).findViewById(R.id.list_view_sponsors);
        // Row numbers count headers: row 1 is the first sponsor, and row 3 is the sponsor in the
        // Silver group.
        shadowOf(list).performItemClick(row);
        return launch(SponsorsDetailsActivity.class, nextStarted());
    }

    @Test
    public void detailsShowTheSponsorAndOpenTheWebsiteAndTheContactDialog() {
        SponsorsDetailsActivity activity = openDetails(1);
        assertEquals("Zeta Corp", ((TextView) activity.findViewById(R.id.sponsor_title)).getText().toString());
        assertEquals("Cloud hosting", ((TextView) activity.findViewById(R.id.expandable_text)).getText().toString());

        activity.findViewById(R.id.btn_website).performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.zeta.example", web.getDataString());

        activity.findViewById(R.id.btn_contact_organizer).performClick();
        // Fragment transactions commit asynchronously, so idle runs before the Contact fragment is
        // looked up.
        idle();
        assertEquals(View.VISIBLE, activity.getFragmentManager().findFragmentByTag("Contact")
                .getView().findViewById(R.id.layout_number).getVisibility());
    }

    @Test
    public void websiteWithoutWwwOpensAndMissingContactsHideTheButtons() {
        SponsorsDetailsActivity activity = openDetails(3);
        // The row 3 sponsor has no contact details, so its contact button is GONE. Its website has
        // no www, yet it still opens and no Toast appears.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_contact_organizer).getVisibility());
        activity.findViewById(R.id.btn_website).performClick();
        assertEquals("http://beta.example", nextStarted().getDataString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
