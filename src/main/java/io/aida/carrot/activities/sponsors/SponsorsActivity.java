/*
 * Shows the current edition's sponsors in a sticky-header list with a search box, and opens a
 * detail screen when a row is tapped. onCreate binds the search field and the list. onResume loads
 * the edition and builds a fresh adapter over sponsors.copy() rather than over the list kept in
 * sponsors. Typed text is sent to the adapter's filter. A tap maps the row id back to the full
 * sponsor list and passes that sponsor's fields to SponsorsDetailsActivity as intent extras.
 */
package io.aida.carrot.activities.sponsors;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Sponsor;
import io.aida.carrot.model.SponsorList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.stickylistheaders.StickyListHeadersListView;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

public class SponsorsActivity extends SectionActivity
        implements AdapterView.OnItemClickListener {
    private SponsorList sponsors;
    private StickyListHeadersListView listView;
    private EditText searchText;
    SponsorsAdapter adapter;

    public SponsorsActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.sponsors);
        searchText = (EditText) findViewById(R.id.sponsor_search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text can change before onResume has loaded an edition, or after the edition
                // failed to load; no adapter exists then, so the edit is ignored.
                if(adapter == null){
                    return;
                }
                // The adapter's SponsorsFilter replaces the adapter's displayed list and notifies
                // the view.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView = (StickyListHeadersListView) findViewById(R.id.list_view_sponsors);
        listView.setDivider(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent(this, Analytics.SPONSORS_LIST, null, null);
        // Each resume builds a new adapter holding the full list; text already in the search box
        // is applied to it only on the next edit.
        loadSponsors();
    }

    private void loadSponsors() {
        EditionUpdater updater = new EditionUpdater(this);
        int editionId = AppPrefs.getEdition(this);
        Edition edition = updater.loadEdition(editionId);
        // When loadEdition returns null, the list keeps its previous adapter, or has none on first
        // load.
        if(edition != null){
            sponsors = edition.getSponsors();
            adapter = new SponsorsAdapter(this, R.layout.sponsor_item_layout, sponsors.copy());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public String getScreenName() {
        return getSettingValue(5, SectionActivity.TITLE_SPONSORS);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // id comes from SponsorsAdapter.getItemId, which is the sponsor's index in the adapter's
        // full list, not its filtered position, so the lookup uses the unfiltered sponsors list
        // even while a search is active.
        Sponsor sponsor = sponsors.get((int) id);
        Analytics.trackEvent(this, Analytics.SPONSOR, Analytics.SPONSORS_LIST, null);
        Intent intent = new Intent(this, SponsorsDetailsActivity.class);
        intent.putExtra("SPONSOR_IMG_URL", sponsor.getLogoFileName());
        intent.putExtra("SPONSOR_TITLE", sponsor.getName());
        intent.putExtra("SPONSOR_DESC", sponsor.getDescription());
        intent.putExtra("SPONSOR_PHONE", sponsor.getPhone());
        intent.putExtra("SPONSOR_EMAIL", sponsor.getEmail());
        intent.putExtra("SPONSOR_WEBSITE", sponsor.getWeb());
        intent.putExtra("SPONSOR_CATEGORY", sponsor.getCategory());
        startActivity(intent);
    }

}
