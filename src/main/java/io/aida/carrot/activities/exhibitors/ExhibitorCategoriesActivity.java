/*
 * Lets the user pick one exhibitor tag from the current edition and returns it to the caller as
 * the "Category" extra with RESULT_OK, then finishes. A search field filters the list on screen
 * through a watcher, while clicks are resolved against the unfiltered tag list. If no edition
 * loads, the list is never set up and no result is returned.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorCategoriesActivity extends BaseToolbarActivity implements AdapterView.OnItemClickListener {

    /**
     * Package-visible adapter over a copy of the tag names. This is the list the search filters.
     */
    StringListAdapter adapter;
    /**
     * Unfiltered tag names. Stays null if onCreate returned early because no edition loaded.
     */
    private List<String> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.exhibitors_category_list);

        EditionUpdater service = new EditionUpdater(this);
        Edition edition = service.loadEdition(AppPrefs.getEdition(ExhibitorCategoriesActivity.this));
        if (edition == null) {
            // Returning here leaves the search field and list with no watcher, adapter or click
            // listener.
            return;
        }

        EditText searchText = (EditText) findViewById(R.id.exhibitor_search_text);
        searchText.addTextChangedListener(new CategorySearchWatcher(this));

        ListView listView = (ListView) findViewById(R.id.list_view_exhibitors_categories);
        listView.setDivider(null);

        // Tag names of the edition's exhibitors. Clicks map back to an entry by index in this
        // list, so the adapter filters a copy.
        categories = edition.getExhibitors().getTagNames();
        adapter = new StringListAdapter(this, R.layout.simple_list_layout, new ArrayList<>(this.categories));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackEvent(this, Analytics.EXHIBITOR_CATEGORY_LIST, null, null);
    }

    @Override
    public String getScreenName() {
        return "Select Category";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // The lookup uses rowId, not position, cast to int and indexed into the unfiltered list.
        String category = categories.get((int) rowId);

        Intent data = new Intent();
        data.putExtra("Category", category);
        // ExhibitorsActivity.onActivityResult reads the result under the same "Category" key.
        setResult(RESULT_OK, data);
        finish();
    }
}
