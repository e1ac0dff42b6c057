/*
 * Shows one album's photos in a grid. onCreate reads the album id from the launching intent and
 * looks up the album and its photos through EditionUpdater for the current event and edition. It
 * then hands the photos to ItemGridAdapter. The album object stays in a field so that
 * getScreenName can title the screen with the album's name once onCreate has run.
 */
package io.aida.carrot.activities.gallery;

import android.os.Bundle;
import android.widget.GridView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.activities.userimages.ItemGridAdapter;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Photo2;
import io.aida.carrot.model.Room;
import io.aida.carrot.model.Timetabled;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class AlbumBrowseActivity
        extends BaseToolbarActivity {

    private Room album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.gallery_grid);
        GridView itemsGrid = (GridView)findViewById(R.id.photos_grid);

        //Load the contents of the album which the user selected
        int albumId = getIntent().getIntExtra("albumId", 0);
        // The album is found in the edition; its photos' folder also needs the event id.
        int eventId = AppPrefs.getEvent(this);
        int editionId = AppPrefs.getEdition(this);
        EditionUpdater service = new EditionUpdater(this);
        album = service.findAlbum(editionId, albumId);
        List<Photo2> photos =
                service.getAlbumPhotos(eventId, editionId, albumId);

        // The photos are copied into a new ArrayList<Timetabled> because the adapter takes the
        // shared Timetabled type, and Java generics do not allow a List<Photo2> to be passed as a
        // List<Timetabled>.
        itemsGrid.setAdapter(new ItemGridAdapter(this,
                AppPrefs.getEvent(this),
                AppPrefs.getEdition(this), albumId, new ArrayList<Timetabled>(photos)));
    }

    @Override
    public String getScreenName() {
        return album.getName();
    }
}
