/*
 * Lists exhibitors in a sticky-header list, in one of two modes chosen by the launching intent. In
 * normal mode a tap opens the detail screen, and a FILTER/CLEAR action button switches between the
 * full list and one tag picked in ExhibitorCategoriesActivity. In directions mode the list holds
 * the edition's mapped exhibitors minus the starting one. A tap there opens the venue map route,
 * or, when the floors differ, a dialog naming the floors to exit and enter. The edition and
 * adapter are rebuilt on every resume; the adapter holds a copy of the list, while clicks index
 * the original.
 */
package io.aida.carrot.activities.exhibitors;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.activities.venuemap.VenueMapActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Exhibitor;
import io.aida.carrot.model.ExhibitorList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.stickylistheaders.StickyListHeadersListView;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

public class ExhibitorsActivity extends SectionActivity implements AdapterView.OnItemClickListener {

    /**
     * Package-visible, like adapter, edition and exhibitors, because ExhibitorClearFilterListener
     * replaces them directly.
     */
    StickyListHeadersListView listView;
    EditText searchText;
    ExhibitorAdapter adapter;
    Edition edition;
    /**
     * The list that click row ids index into. The adapter only ever receives a copy of it.
     */
    ExhibitorList exhibitors;
    /**
     * Passed to startActivityForResult by ExhibitorFilterListener and matched in onActivityResult.
     */
    int categoryRequestCode = 12;
    private Button filterButton;
    /**
     * Stored by onThemeApplied. onCreateOptionsMenu reads it for the button text colour, so it
     * must be set before the menu is created.
     */
    private ThemeStyler theme;
    private EditionUpdater dataService;
    private String exhibitorIdentity;
    /**
     * Set from the "get_directions" extra; when true, onResume and onItemClick switch to
     * directions mode.
     */
    private boolean getDirections = false;
    /**
     * Category picked in ExhibitorCategoriesActivity, or null for all. onResume applies it again.
     */
    String category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.exhibitors_list);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras both fields keep their defaults: normal mode and a null identity.
            this.getDirections = extras.getBoolean("get_directions", false);
            this.exhibitorIdentity = extras.getString("exhibitor_identity");
        }

        dataService = new EditionUpdater(this);
        searchText = (EditText) findViewById(R.id.exhibitor_search_text);
        searchText.addTextChangedListener(new ExhibitorSearchWatcher(this));

        listView = (StickyListHeadersListView) findViewById(R.id.list_view_exhibitors);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackEvent(this, Analytics.EXHIBITORS_LIST, null, null);

        // Reloaded on every resume, which also replaces the adapter; the category filter is
        // applied again.
        this.edition = dataService.loadEdition(AppPrefs.getEdition(this));
        // With no edition, any earlier adapter stays in place; on the first resume, no adapter or
        // click listener is set at all.
        if (edition == null) {
            return;
        }

        listView.setDivider(null);
        // category is null on first load and after clearing.
        this.exhibitors = edition.getExhibitors().filterByTag(category);
        if (this.getDirections) {
            Exhibitor from = edition.findExhibitor(this.exhibitorIdentity);
            ExhibitorList exhibitorList = edition.getMappedExhibitors();
            // Removing the starting exhibitor leaves only other destinations. In this mode the
            // category-filtered list is discarded.
            exhibitorList.remove(from);
            this.exhibitors = exhibitorList;
        }

        // The adapter gets a copy, so changes made through it leave exhibitors, which onItemClick
        // indexes, untouched.
        adapter = new ExhibitorAdapter(this, R.layout.exhibitors_item_layout, this.exhibitors.copy());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onThemeApplied(ThemeStyler themeStyler) {
        this.theme = themeStyler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == categoryRequestCode) {
            if (resultCode == RESULT_OK) {
                // Kept in the field so that onResume, which runs after the picker closes, applies
                // it again.
                category = data.getExtras().getString("Category");

                // Filters from the edition's full list, not the current one, so a new pick
                // replaces the old category instead of narrowing it.
                exhibitors = edition.getExhibitors().filterByTag(category);
                adapter = new ExhibitorAdapter(this, R.layout.exhibitors_item_layout, this.exhibitors.copy());
                listView.setAdapter(adapter);
                // Turns the action button into CLEAR until the clear listener restores FILTER.
                showClearButton();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.exhibitors_menu, menu);
        final MenuItem item = menu.findItem(R.id.menu_categories);
        // Uses a custom button layout as the item's action view so its text can switch between
        // FILTER and CLEAR.
        MenuItemCompat.setActionView(item, R.layout.exhibitors_action_button);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);

        this.filterButton = (Button) item.getActionView();
        this.filterButton.setTextColor(this.theme.getTextOnPrimaryColor());
        showFilterButton();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Package-visible so ExhibitorClearFilterListener can restore the button. It needs
     * filterButton, which exists only after onCreateOptionsMenu has run.
     */
    final void showFilterButton() {
        filterButton.setText("FILTER");
        filterButton.setOnClickListener(new ExhibitorFilterListener(ExhibitorsActivity.this));
    }

    private void showClearButton() {
        filterButton.setText("CLEAR");
        filterButton.setOnClickListener(new ExhibitorClearFilterListener(ExhibitorsActivity.this));
    }

    @Override
    public String getScreenName() {
        return getSettingValue(6, TITLE_EXHIBITORS);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // Looked up on every tap, but used only in directions mode; in normal mode the identity
        // may be null.
        Exhibitor currentExhibitor = edition.findExhibitor(exhibitorIdentity);
        // The row id is cast and used as the index into exhibitors, the list the adapter's copy
        // was made from.
        Exhibitor exhibitor = exhibitors.get((int) rowId);
        if (this.getDirections) {
            // Floors are compared with equals. On the same floor, the route view opens directly
            // with the start and destination identities.
            if (currentExhibitor.getBoothMap().getFloor().equals(exhibitor.getBoothMap().getFloor())) {
                Intent mapIntent = new Intent(this, VenueMapActivity.class);
                mapIntent.putExtra("exhibitor_identity", exhibitorIdentity);
                mapIntent.putExtra("dest_exhibitor_identity", exhibitor.getIdentity());
                startActivity(mapIntent);
            } else {
                // On different floors a dialog names the floor to leave and the floor to enter.
                // Its View button hands the destination exhibitor to ExhibitorMapClickListener.
                new AlertDialog.Builder(this)
                        .setTitle("Directions")
                        .setMessage(
                                "\nExit : " + currentExhibitor.getBoothMap().getFloor().getName() +
                                "\nEnter : " + exhibitor.getBoothMap().getFloor().getName()
                        )
                        .setPositiveButton("View", new ExhibitorMapClickListener(this, exhibitor))
                        .setNegativeButton(android.R.string.no, new ExhibitorDialogCancelListener(this))
                        .show();
            }
        } else {
            Analytics.trackEvent(this, Analytics.EXHIBITOR, Analytics.EXHIBITORS_LIST, null);
            Intent intent = new Intent(this, ExhibitorDetailActivity.class);
            intent.putExtra("id", exhibitor.getIdentity());
            startActivity(intent);
        }
    }
}
