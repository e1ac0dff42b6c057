/*
 * Section screen that shows the venue name, address, a map marker and a directions button from the
 * stored edition. All of this is set up once in onCreate. When the edition is missing or has no
 * coordinates, the text views keep their layout defaults and neither the map nor the button is
 * wired. Each resume logs a venue analytics event. Theming recolors the two text views. The
 * toolbar title is feature 8's name when that feature is enabled, otherwise the default venue
 * title.
 */
package io.aida.carrot.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

public class VenueActivity extends SectionActivity {

    private TextView addressTitleView;
    private TextView addressView;
    private GoogleMap map;
    private Button directionButton;
    /**
     * A separate EditionUpdater from the private one in SectionActivity; it is used only in
     * onCreate.
     */
    private EditionUpdater service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.venue);
        // Maps must be initialized before CameraUpdateFactory is used below.
        MapsInitializer.initialize(this);

        service = new EditionUpdater(this);
        int editionId = AppPrefs.getEdition(this);

        Edition edition = service.loadEdition(editionId);

        addressTitleView = (TextView) findViewById(R.id.venue_address_title);
        addressTitleView.setTypeface(FontLoader.loadRobotoRegular(this));

        addressView = (TextView) findViewById(R.id.venue_address);
        addressView.setTypeface(FontLoader.loadRobotoLight(this));

        if (edition != null && edition.hasCoordinates()) {
            final Double latitude = edition.getLatitude();
            final Double longitude = edition.getLongitude();
            addressTitleView.setText(edition.getVenueName());
            addressView.setText(edition.getAddress());

            directionButton = (Button) findViewById(R.id.venue_get_direction);
            directionButton.setTypeface(FontLoader.loadRobotoMedium(this));
            directionButton.setOnClickListener(new VenueDirectionClickListener(this, latitude, longitude));

            MapFragment mapWrapperFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            // getMap can return null, for example when the map is not ready. In that case only an
            // error is logged and the venue text still shows.
            map = mapWrapperFragment.getMap();

            if (map != null) {
                // The camera is moved twice: first centered on the venue, then set to zoom level
                // 16.
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                map.moveCamera(CameraUpdateFactory.zoomTo(16.0F));

                map.getUiSettings().setZoomControlsEnabled(false);

                map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));
            } else {
                Log.e("VenueActivity", "Map came as null");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackEvent(this, Analytics.VENUE, null, null);
    }

    /**
     * Called from SectionActivity.applyTheme during onResume, after onCreate has assigned both
     * text views.
     */
    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        addressView.setTextColor(theme.getTextOnBackgroundColor());
        addressTitleView.setTextColor(theme.getTextOnBackgroundColor());
    }

    @Override
    public String getScreenName() {
        // Reloads the edition on each call and falls back to TITLE_VENUE when feature 8 is not
        // enabled.
        return getSettingValue(8, TITLE_VENUE);
    }
}
