/*
 * Lists the speakers of the current edition, with a search box that narrows the list by name.
 * onCreate only finds views and creates the data service. onResume loads the edition, builds a
 * fresh SpeakersAdapter, reapplies the current search text and switches between the list and a
 * coming-soon message. Each text change runs the adapter's filter.
 */
package io.aida.carrot.activities.agenda;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Speaker2;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import java.util.List;

public class SpeakersActivity extends SectionActivity {

    private RecyclerView speakersList;
    private View listContainer;
    private TextView comingSoonView;
    private EditionUpdater dataService;
    private EditText searchText;
    SpeakersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.initLayout(savedInstanceState, R.layout.speakers_list );

        speakersList = (RecyclerView) findViewById(R.id.list_view_speakers);
        listContainer = findViewById(R.id.speakers_list_container);
        comingSoonView = (TextView) findViewById(R.id.coming_soon);
        searchText = (EditText) findViewById(R.id.speakers_search_text);

        dataService = new EditionUpdater(this);

    }

    @Override
    protected void onResume() {
        // Everything is rebuilt here from the edition in AppPrefs, so an edition change is seen
        // when the screen is shown again.
        super.onResume();

        Analytics.trackEvent( this, Analytics.SPEAKERS_LIST, null, null );

        int edition = AppPrefs.getEdition(this);

        Edition data = dataService.loadEdition(edition);
        // With no edition data nothing is built, and the views stay as the layout left them.
        if ( data!=null ) {
            List<Speaker2> speakers = data.getSpeakers();

            // setHasFixedSize tells RecyclerView that its own size does not change when the
            // content changes.
            speakersList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            speakersList.setLayoutManager(layoutManager);
            adapter = new SpeakersAdapter(this, speakers);
            speakersList.setAdapter(adapter);
            // The new adapter keeps to the search text left in the field.
            adapter.getFilter().filter(searchText.getText().toString());

            // Emptiness is judged on the full list, so a search with no hits still shows the list
            // container.
            if ( speakers.isEmpty() ) {
                listContainer.setVisibility(View.GONE);
                comingSoonView.setVisibility(View.VISIBLE);
            } else {
                listContainer.setVisibility(View.VISIBLE);
                comingSoonView.setVisibility(View.GONE);
            }

            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the adapter field at call time, so it always filters the adapter made
                    // by the latest onResume.
                    adapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }


    @Override
    protected void onThemeApplied(ThemeStyler theme) {
        comingSoonView.setTextColor(theme.getTextOnBackgroundColor());
    }

    @Override
    public String getScreenName() {
        return getSettingValue(3, TITLE_SPEAKERS );
    }
}
