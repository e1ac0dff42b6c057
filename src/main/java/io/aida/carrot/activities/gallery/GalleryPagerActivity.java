/*
 * Pages through full-size photos one at a time and lets the user share the visible one. onCreate
 * picks the photo list from the intent extras: one album's photos, or all catalogue photos when no
 * album id is given. It passes that list to ItemPagerAdapter, links the CircleIndicator dots to
 * the pager and jumps to the requested photo. The photo list and the event and edition ids stay in
 * fields so that the share action can find the current photo's image file in the catalogue
 * directory.
 */
package io.aida.carrot.activities.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Photo2;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.tasks.ImageDownloadTask;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;
import io.aida.carrot.views.CircleIndicator;

import java.io.File;
import java.util.List;

public class GalleryPagerActivity
        extends BaseToolbarActivity{

    private ViewPager pager;
    private CircleIndicator indicator;
    private List<Photo2> photos;
    private int eventId;
    private int editionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.gallery_pager);
        // The share action reuses these ids, so it looks in the directory matching the loaded list.
        eventId = AppPrefs.getEvent(this);
        editionId = AppPrefs.getEdition(this);
        // Starts an ImageDownloadTask for the current edition before the photos are loaded;
        // nothing here uses its result.
        new ImageDownloadTask(this, null).execute(editionId);

        //Load the photos of the album, or all photos if no album was given
        EditionUpdater service = new EditionUpdater(this);
        Bundle b = getIntent().getExtras();
        // -1 means "no album": when the extra is absent, the full catalogue is paged instead of
        // one album. itemId defaults to 0 when missing.
        int albumId = b.getInt("albumId", -1);
        int itemId = b.getInt("itemId");
        if(albumId == -1)
            photos = service.getCatalogueItems(eventId, editionId);
        else
            photos = service.getAlbumPhotos(eventId, editionId, albumId);

        //Initialize the image pager
        pager = (ViewPager)findViewById(R.id.catalogue_pager);
        indicator =
                (CircleIndicator)findViewById(R.id.catalogue_pager_indicator);
        ItemPagerAdapter adapter =
                new ItemPagerAdapter(getSupportFragmentManager(), photos);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        //Scroll to the index of the item with the given id
        pager.setCurrentItem(indexOfItem(photos, itemId));
    }

    /**
     * Linear search for the photo whose id equals id, with the int boxed for equals. It falls back
     * to position 0 when nothing matches, so an unknown itemId opens the first photo. For example,
     * ids [7, 12, 30] with id 12 give 1, and id 99 gives 0.
     */
    private int indexOfItem(List<Photo2> photos, int id) {
        for(int k = 0; k < photos.size(); k++) {
            if(photos.get(k).getId().equals(id)) return k;
        }
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            case R.id.action_share : {
                // The pager's current position indexes the same list the adapter was built from,
                // so it picks the photo that is on screen.
                Photo2 p = photos.get(pager.getCurrentItem());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                File dir = AppHelper.getCatalogueDir(eventId, editionId);
                File imageFile = new File(dir, p.getImageFileName());
                // The image is shared as a file Uri built from the catalogue directory for this
                // event and edition plus the photo's image file name.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                startActivity(Intent.createChooser(intent, "Share"));
            } break;
            // Any other menu item goes to the base class, and its answer is returned.
            default: result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        indicator.setDotColor(theme.getSecondaryColor());
    }

    @Override
    public String getScreenName() {
        return "Gallery";
    }
}
