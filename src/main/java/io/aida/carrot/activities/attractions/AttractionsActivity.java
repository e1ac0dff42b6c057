/*
 * Lists the current edition's attractions in a vertical RecyclerView. The adapter wraps the same
 * ExhibitList object held in the field. onResume therefore refills that list in place and notifies
 * the adapter, instead of building a new adapter.
 */
package io.aida.carrot.activities.attractions;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ExhibitList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

public class AttractionsActivity extends SectionActivity {

    private RecyclerView attractionsList;
    private AttractionsAdapter adapter;

    private final EditionUpdater dataService = new EditionUpdater(this);
    /**
     * Shared by reference with the adapter. It must be changed in place, not reassigned, or the
     * adapter would keep showing the old list.
     */
    private ExhibitList attractions = new ExhibitList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.attractions_attractions);

        attractionsList = (RecyclerView) findViewById(R.id.attractions);
        // A fixed size lets the RecyclerView skip measuring itself again when item contents
        // change.
        attractionsList.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        attractionsList.setLayoutManager(mLayoutManager);

        adapter = new AttractionsAdapter(attractions, this);
        attractionsList.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackEvent(this, Analytics.ATTRACTIONS_LIST, null, null);

        Edition edition = dataService.loadEdition(AppPrefs.getEdition(AttractionsActivity.this));
        if (edition != null) {
            // Clearing before adding stops repeated resumes from duplicating rows. When no edition
            // loads, the previous rows stay as they were.
            attractions.clear();
            attractions.addAll(edition.getAttractions());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        theme.applyBackground(attractionsList);
    }

    @Override
    protected String getScreenName() {
        return getSettingValue(13, TITLE_ATTRACTIONS);
    }

}
