/*
 * Lists the current edition's venue maps by name and opens the chosen one through
 * VenueMapItemClickListener, which reads venueMaps by row position. When no edition loads, the
 * list gets no adapter and venueMaps stays null.
 */
package io.aida.carrot.activities.venuemap;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Venue;
import io.aida.carrot.model.VenueList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class VenueMapsActivity extends SectionActivity {

    /**
     * Package-visible so the click listener can turn a row position back into its Venue.
     */
    VenueList venueMaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.venue_maps);

        Edition edition = new EditionUpdater(this).loadEdition(AppPrefs.getEdition(this));
        if (edition != null) {
            ListView listView = (ListView) findViewById(R.id.list_view_venue_maps);
            venueMaps = edition.getVenueMaps();

            // Names are added in iteration order, which keeps row i matched to the i-th venue.
            List<String> maps = new ArrayList<>();
            for (Venue venueMap : venueMaps) {
                maps.add(venueMap.getName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, maps);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new VenueMapItemClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a list view on every resume, not only when the screen is created.
        Analytics.trackEvent(this, Analytics.VENUE_MAPS_LIST, null, null);
    }

    @Override
    public String getScreenName() {
        return getSettingValue(7, SectionActivity.TITLE_VENUE_MAP);
    }
}
