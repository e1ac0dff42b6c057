/*
 * Builds the top-level gallery grid for the current event and edition. All albums and the
 * catalogue photos are merged into one list, albums first, and shown through ItemGridAdapter with
 * no album id. Each time the screen is resumed it records a gallery analytics event.
 */
package io.aida.carrot.activities.gallery;

import android.os.Bundle;
import android.widget.GridView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.activities.userimages.ItemGridAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Photo2;
import io.aida.carrot.model.Room;
import io.aida.carrot.model.Timetabled;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends SectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.gallery_grid);
        GridView grid = (GridView)findViewById(R.id.photos_grid);

        EditionUpdater service = new EditionUpdater(this);
        int eventId = AppPrefs.getEvent(this);
        int editionId = AppPrefs.getEdition(this);
        List<Room> albums = service.getAlbums(eventId, editionId);
        List<Photo2> photos = service.getCatalogueItems(eventId, editionId);
        // Albums are added before photos, so the grid lists every album ahead of the loose
        // catalogue photos; both types fit in one list as Timetabled.
        List<Timetabled> inputList = new ArrayList<>();
        inputList.addAll(albums);
        inputList.addAll(photos);

        // The album id argument is null here, where AlbumBrowseActivity passes the id of the
        // chosen album.
        grid.setAdapter(new ItemGridAdapter(this, eventId, editionId, null, inputList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent(this, Analytics.GALLERY, null,null);
    }

    @Override
    public String getScreenName() {
        return getSettingValue(9,
                TITLE_PHOTO_GALLERY);
    }
}
