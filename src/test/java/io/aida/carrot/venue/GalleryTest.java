/*
 * Robolectric tests of the gallery: the top grid of albums and loose photos, one album's grid, and
 * the photo pager with its share action. Each test starts with the served edition and four stored
 * images, p1.jpg to p4.jpg. It launches an activity, clicks grid cells through clickCell and
 * checks the Intent that nextStarted hands back. One test feeds such an Intent straight into the
 * next launch.
 */
package io.aida.carrot.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import io.aida.carrot.activities.gallery.AlbumBrowseActivity;
import io.aida.carrot.activities.gallery.GalleryActivity;
import io.aida.carrot.activities.gallery.GalleryPagerActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Photo2;
import io.aida.carrot.model.Room;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class GalleryTest extends VenueTestBase {

    @Before
    public void downloadPhotos() throws Exception {
        File dir = AppHelper.getCatalogueDir(EVENT, EDITION);
        for (String name : new String[] {"p1.jpg", "p2.jpg", "p3.jpg", "p4.jpg"}) {
            storeImage(dir, name);
        }
    }

    /**
     * getView with a null convertView builds a fresh cell bound to that position, so the click
     * runs its listener even though the grid was never laid out.
     */
    private static Intent clickCell(GridView grid, int position, VenueTestBase test) {
        grid.getAdapter().getView(position, null, grid).performClick();
        return test.nextStarted();
    }

    @Test
    public void galleryShowsAlbumsThenLoosePhotosAndOpensThem() {
        GalleryActivity activity = launch(GalleryActivity.class, new Intent());
        GridView grid = activity.findViewById(R.id.photos_grid);
        // The album without photos is left out.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Day 1", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_name)).getText().toString());

        Intent album = clickCell(grid, 0, this);
        assertEquals(AlbumBrowseActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(7, album.getIntExtra("albumId", 0));

        Intent photo = clickCell(grid, 2, this);
        assertEquals(GalleryPagerActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(103, photo.getIntExtra("itemId", 0));
        assertFalse(photo.hasExtra("albumId"));
    }

    @Test
    public void albumsTaggedForOtherGroupsAreHiddenFromASignedInAttendee() {
        // Saves u1 with "press" as the last value and makes u1 the current identity; the grid then
        // loses cell 1 and keeps Day 1 and photo 103.
        new AttendeeService(app).saveAttendee("u1", "Ann", "Lee", null, null, null, null, null, "t",
                null, null, null, null, null, "press");
        AppPrefs.setIdentity("u1", app);
        GridView grid = launch(GalleryActivity.class, new Intent()).findViewById(R.id.photos_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // The adapter mixes types: albums are Room items and photos are Photo2 items.
        assertEquals("Day 1", ((Room) grid.getAdapter().getItem(0)).getName());
        assertEquals(103, ((Photo2) grid.getAdapter().getItem(1)).getId().intValue());
    }

    @Test
    public void albumPhotoOpensThePagerAtThatPhotoAndSharesIt() {
        AlbumBrowseActivity album = launch(AlbumBrowseActivity.class, new Intent().putExtra("albumId", 7));
        GridView grid = album.findViewById(R.id.photos_grid);
        assertEquals(2, grid.getAdapter().getCount());
        Intent photo = clickCell(grid, 1, this);
        // The default is -1 rather than 0, so the assertion needs the extra to be present.
        assertEquals(7, photo.getIntExtra("albumId", -1));
        assertEquals(102, photo.getIntExtra("itemId", 0));

        GalleryPagerActivity pager = launch(GalleryPagerActivity.class, photo);
        // Item 102 is page 1 of album 7, the same index as its grid cell.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.catalogue_pager)).getCurrentItem());
        pager.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // The share goes through a chooser, so the real share Intent is read from EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("p2.jpg", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
