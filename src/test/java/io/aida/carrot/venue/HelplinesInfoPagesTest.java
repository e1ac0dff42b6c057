/*
 * Robolectric tests of the helpline list and detail screens and of three info pages with web
 * links. Helplines are checked through their rows and their call and e-mail buttons, and through
 * the Intents those buttons start. The mentor page is launched once with the default network and
 * once with no active network. The Aquest and visitor pages are first resolved from their custom
 * intent actions and then launched with those Intents.
 */
package io.aida.carrot.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import io.aida.carrot.activities.acrex.AboutIshraeActivity;
import io.aida.carrot.activities.acrex.AcrexAquestActivity;
import io.aida.carrot.activities.acrex.AcrexVisitorActivity;
import io.aida.carrot.activities.helplines.HelplineDetailActivity;
import io.aida.carrot.activities.helplines.HelplinesActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Contact;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HelplinesInfoPagesTest extends VenueTestBase {

    @Test
    public void listsHelplinesUnderLetterHeadersCallsAndOpensDetails() {
        HelplinesActivity activity = launch(HelplinesActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.helpline_list_view);
        // The expected rows hold a P header twice, so groups with the same first letter are not
        // merged when another letter comes between them.
        assertEquals(Arrays.asList("P", "Police", "A", "Ambulance", "P", "Pharmacy"),
                rowTexts(list, R.id.helper_name, R.id.sticky_header_category));

        // Row 3 is Ambulance, since rows 0 and 2 are headers.
        View ambulance = list.getAdapter().getView(3, null, list);
        ambulance.findViewById(R.id.call).performClick();
        assertEquals("tel:108", nextStarted().getDataString());
        // No phone number: the call button does nothing.
        list.getAdapter().getView(5, null, list).findViewById(R.id.call).performClick();
        // nextStarted gives null here because the Pharmacy row's call button started nothing.
        assertNull(nextStarted());

        // A tap on the name, not the call button, opens the details, with the Contact passed as
        // the Serializable extra helpline.
        ambulance.findViewById(R.id.helper_name).performClick();
        Intent details = nextStarted();
        assertEquals(HelplineDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Ambulance", ((Contact) details.getSerializableExtra("helpline")).getName());
    }

    @Test
    public void helplineDetailsShowTheContactAndCallAndEmailIt() {
        HelplinesActivity list = launch(HelplinesActivity.class, new Intent());
        ListView view = list.findViewById(R.id.helpline_list_view);
        view.getAdapter().getView(1, null, view).findViewById(R.id.helper_name).performClick();
        HelplineDetailActivity activity = launch(HelplineDetailActivity.class, nextStarted());
        // The detail title reads City police while the list row read Police, so the two screens
        // show different texts of the same contact.
        assertEquals("City police", ((TextView) activity.findViewById(R.id.helper_title)).getText().toString());

        activity.findViewById(R.id.call).performClick();
        assertEquals("tel:100", nextStarted().getDataString());
        activity.findViewById(R.id.email).performClick();
        // E-mail also goes through a chooser: the address is element 0 of EXTRA_EMAIL in the
        // wrapped Intent.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("police@city.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void mentorProgramLoadsItsPageOnlyWhenOnline() {
        AboutIshraeActivity online = launch(AboutIshraeActivity.class, new Intent());
        assertEquals("http://www.event-site.example/mentoring_sessions.html",
                shadowOf((WebView) online.findViewById(R.id.web_browser)).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The page treats a null active network as offline, so the next launch loads no URL and
        // shows the No Internet dialog instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        AboutIshraeActivity offline = launch(AboutIshraeActivity.class, new Intent());
        assertNull(shadowOf((WebView) offline.findViewById(R.id.web_browser)).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aquestAndVisitorPagesOpenByTheirActionsAndTheirButtonsOpenTheWebPages() {
        Intent open = new Intent("io.aida.carrot.comsnets2016.aquest");
        // resolveActivity shows that the manifest maps the custom action to this activity; with no
        // match it returns null, and the chained field access throws.
        assertEquals(AcrexAquestActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        AcrexAquestActivity aquest = launch(AcrexAquestActivity.class, open);
        aquest.findViewById(R.id.aquest_website).performClick();
        // Each web button starts an Intent whose data string is the page address.
        assertEquals("http://www.event-site.example/aquest.html", nextStarted().getDataString());
        aquest.findViewById(R.id.fb_link).performClick();
        assertEquals("https://www.facebook.example/aquest", nextStarted().getDataString());

        open = new Intent("io.aida.carrot.comsnets2016.visitors");
        assertEquals(AcrexVisitorActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        AcrexVisitorActivity visitors = launch(AcrexVisitorActivity.class, open);
        visitors.findViewById(R.id.visitor_website).performClick();
        assertEquals("http://www.event-site.example/visitor_registration.html", nextStarted().getDataString());
    }
}
