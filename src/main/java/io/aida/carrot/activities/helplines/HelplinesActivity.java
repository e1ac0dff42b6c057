/*
 * Lists the current edition's helplines. onCreate sets up the list view with a HelplinesAdapter.
 * onResume reloads the edition each time the screen comes back, so the list follows the latest
 * stored edition data.
 */
package io.aida.carrot.activities.helplines;

import android.os.Bundle;
import android.widget.ListView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Contact;
import io.aida.carrot.model.Edition;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

import java.util.List;

public class HelplinesActivity
        extends SectionActivity {

    private ListView listView;
    private HelplinesAdapter adapter;
    private EditionUpdater dataService;
    private List<Contact> helplines;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.helplines);
        dataService = new EditionUpdater(this);
        adapter = new HelplinesAdapter(this, R.layout.helpline_item);
        listView = (ListView)findViewById(R.id.helpline_list_view);
        listView.setAdapter(adapter);
        //Remove the divider lines
        listView.setDivider(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent(this, Analytics.HELPLINES_LIST, null, null);
        //Show the helplines of the current edition
        int editionId = AppPrefs.getEdition(this);
        // If no edition is stored for the id, the adapter keeps what it showed before, which is an
        // empty list on the first load.
        Edition e = dataService.loadEdition(editionId);
        if(e != null) {
            this.helplines = e.getHelplines();
            // setItems only swaps the list reference, so notifyDataSetChanged is needed for the
            // ListView to redraw.
            adapter.setItems(helplines);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getScreenName() {
        return getSettingValue(12,
                TITLE_CONTACT_US);
    }
}
