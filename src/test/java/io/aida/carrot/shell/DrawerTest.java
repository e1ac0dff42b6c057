/*
 * Checks the side drawer of the section screens under Robolectric: which entries it lists and in
 * what order, that a screen opting out of login-status listening goes through its full lifecycle,
 * and that the toolbar button and entry taps drive the drawer. Each test launches a screen through
 * the shared base class and finds views by id. The expected titles and positions therefore depend
 * on the edition data that the base class sets up.
 */
package io.aida.carrot.shell;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toolbar;

import io.aida.carrot.activities.InfoActivity;
import io.aida.carrot.activities.NearbyAttendeesActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ActivityResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The drawer of the section screens. */
public class DrawerTest extends ShellTestBase {

    @Test
    public void slideMenuFollowsEnabledFeaturesThenFixedEntries() {
        ListView nav = launch(InfoActivity.class).findViewById(R.id.left_navigation);
        List<String> titles = new ArrayList<>();
        // Each adapter item is cast to ActivityResult, and its tag is the title being compared. An
        // item of any other type would throw ClassCastException here, before the assertion runs.
        for (int i = 0; i < nav.getAdapter().getCount(); i++) {
            titles.add(((ActivityResult) nav.getAdapter().getItem(i)).getTag());
        }
        // Disabled Venue and the unknown feature 99 are left out; names come from the edition.
        assertEquals(Arrays.asList("About COMSNETS", "Who's here", "Feed", "Take Photos", "Mentor Program", "Login"), titles);
    }

    /** A drawer screen that does not follow the login status. */
    public static class QuietInfoActivity extends InfoActivity {
        @Override
        protected boolean shouldListenLoginStatus() {
            return false;
        }
    }

    @Test
    public void aScreenNotFollowingTheLoginStatusClosesCleanly() {
        // This test has no assertion. It passes as long as setup and destroy throw nothing, so it
        // covers teardown of a screen that never registered for login-status changes.
        Robolectric.buildActivity(QuietInfoActivity.class).setup().destroy();
    }

    @Test
    public void toolbarButtonTogglesDrawerAndEntryOpensItsScreen() {
        InfoActivity info = launch(InfoActivity.class);
        View drawer = info.findViewById(R.id.left_drawer);
        ImageButton button = null;
        Toolbar toolbar = info.findViewById(R.id.toolbar);
        // The button is found by type rather than by id. If the toolbar has several ImageButton
        // children, the last one wins; if it has none, button stays null and performClick throws
        // NullPointerException.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) button = (ImageButton) toolbar.getChildAt(i);
        }
        button.performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());

        ListView nav = info.findViewById(R.id.left_navigation);
        // Position 1 is the second entry. In the order asserted above that is "Who's here", which
        // must start NearbyAttendeesActivity.
        nav.performItemClick(null, 1, 1);
        assertEquals(NearbyAttendeesActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The drawer closes a second after the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, drawer.getVisibility());
    }
}
