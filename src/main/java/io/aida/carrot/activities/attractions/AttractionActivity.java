/*
 * Shows one attraction, found by the identity passed in the launching intent, with its
 * description, title, locally stored image and, when it has coordinates, a map marker and a
 * directions button. onCreate only binds views and reads the identity. onResume reloads the stored
 * edition and fills everything, so the content is refreshed each time the screen returns to the
 * foreground. The share menu item reuses the attraction found by the last onResume and builds the
 * same image path that onResume reads from.
 */
package io.aida.carrot.activities.attractions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Exhibit;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;

public class AttractionActivity extends BaseToolbarActivity {

    /**
     * Read from the "attraction_identity" extra, which AttractionViewHolder.onClick puts on the
     * intent that launches this screen.
     */
    private String attractionIdentity;
    /**
     * Set in onResume. It stays null before then, or when the edition lacks the identity; the
     * share action checks for that before using it.
     */
    private Exhibit attraction;

    private ImageView imageView;
    private TextView description;

    /**
     * Created once when the activity is built, with the activity itself as context, so every
     * onResume reuses this instance.
     */
    private final EditionUpdater dataService = new EditionUpdater(this);
    private View detailsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.attractions_attraction);

        // getExtras() assumes the launching intent carries extras; the list's view holder always
        // adds this one.
        attractionIdentity = getIntent().getExtras().getString("attraction_identity");

        this.imageView = (ImageView) findViewById(R.id.image);
        this.description = (TextView) findViewById(R.id.description);
        this.detailsContainer = findViewById(R.id.attraction_details_container);
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                // Nothing to share while the stored edition lacks this attraction.
                if (this.attraction == null) {
                    return true;
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");

                if(this.attraction.getImageFileName() != null){

                    // Attaches the same local file that onResume decodes, built from the stored
                    // event and edition, as a file URI. Without an image name, only the title text
                    // is shared.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppHelper.getAttractionDir(AppPrefs.getEvent(this), AppPrefs.getEdition(this)), attraction.getImageFileName())));
                }

                sendIntent.putExtra(Intent.EXTRA_TEXT, this.attraction.getTitle());
                // The chooser lets the user pick the target app each time. Returning true marks
                // the menu item as handled.
                startActivity(Intent.createChooser(sendIntent, "Share"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loaded again on each resume. A null edition leaves the views as laid out, with no title
        // or text.
        Edition edition = dataService.loadEdition(AppPrefs.getEdition(this));
        if (edition != null) {
            attraction = edition.findAttraction(attractionIdentity);

            if (attraction != null) {
                this.description.setTypeface(FontLoader.loadRobotoLight(this));
                this.description.setText(attraction.getDescription());
                setToolbarTitle(attraction.getTitle());

                // Image loading is wrapped so that a file or decode error is only logged, and the
                // coordinates and map below are still set up.
                try {
                    String fileName = attraction.getImageFileName();
                    if (fileName != null) {
                        File imageFile = new File(AppHelper.getAttractionDir(AppPrefs.getEvent(this), AppPrefs.getEdition(this)), fileName);
                        // A missing file leaves the image view empty instead of failing.
                        if (imageFile.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                            this.imageView.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("Attraction Activity", "error setting image", ex);
                }

                Double latitude = attraction.getLatitude();
                Double longitude = attraction.getLongitude();

                // If attraction has no map coordinates
                if (latitude == null || longitude == null) {
                    // Hiding the whole map container and returning early skips the direction
                    // button and map setup, which both need the two coordinates.
                    findViewById(R.id.map_container).setVisibility(View.GONE);
                    return;
                }
                Button directionButton = (Button) findViewById(R.id.venue_get_direction);
                directionButton.setTypeface(FontLoader.loadRobotoMedium(this));
                // The listener takes latitude first and then longitude, matching its constructor
                // parameter order.
                directionButton.setOnClickListener(new AttractionDirectionListener(this, latitude, longitude));

                MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

                // Getting Google Map
                final GoogleMap map = mapFragment.getMap();
                // getMap() can return null while the map is not ready. That case is only logged,
                // and no camera move or marker happens.
                if (map != null) {
                    // Centres on the point first, then zooms to level 16 as a separate camera
                    // update. The marker below uses the same coordinates.
                    map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                    map.moveCamera(CameraUpdateFactory.zoomTo(16));
                    UiSettings settings = map.getUiSettings();
                    // Turns off the map's built-in toolbar; the separate direction button handles
                    // navigation.
                    settings.setMapToolbarEnabled(false);

                    MarkerOptions marker = new MarkerOptions().position(new LatLng(latitude, longitude));
                    map.addMarker(marker);

                } else {

                    Log.e("Attraction Activity", "Map came as null");
                }

            }
        }
    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        theme.applyBackground(detailsContainer);
        description.setTextColor(theme.getTextOnBackgroundColor());

    }

}
