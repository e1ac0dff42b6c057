/*
 * Shows the issue types of the current edition as a two-column grid from which a new complaint is
 * started. onCreate wires the RecyclerView to an IssueTypesAdapter that shares the issueTypes
 * list. onResume refills that same list from the locally stored edition and notifies the adapter,
 * so the grid is rebuilt each time the screen returns. Taps are handled in IssueTypeViewHolder.
 */
package io.aida.carrot.activities.issues;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.SpeakerList;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.SpacingItemDecoration;
import io.aida.carrot.utils.ThemeStyler;

public class IssueTypesActivity extends BaseToolbarActivity {
    private final EditionUpdater store = new EditionUpdater(this);
    private IssueTypesAdapter issueTypesAdapter;
    /**
     * The adapter holds this exact list, so it must be changed in place and never replaced, or the
     * grid keeps showing the old one.
     */
    private SpeakerList issueTypes = new SpeakerList();

    private RecyclerView issueTypesGrid;
    private View background;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.issue_types);
        issueTypesGrid = (RecyclerView) findViewById(R.id.issue_types_grid);
        // Lets the RecyclerView skip remeasuring itself when items change, because the grid's size
        // does not depend on its content.
        issueTypesGrid.setHasFixedSize(true);
        GridLayoutManager issueTypesLayoutManager = new GridLayoutManager(this, 2);
        issueTypesGrid.setLayoutManager(issueTypesLayoutManager);
        issueTypesGrid.addItemDecoration(new SpacingItemDecoration(4));

        title = (TextView) findViewById(R.id.title);
        issueTypesAdapter = new IssueTypesAdapter(issueTypes, this);
        background = findViewById(R.id.background);

        issueTypesGrid.setAdapter(issueTypesAdapter);
    }

    @Override
    public String getScreenName() {
        return "New Complaint";
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent(this, Analytics.ISSUE_TYPE_LIST, null, null);
        Edition edition = store.loadEdition(AppPrefs.getEdition(this));
        // With no stored edition the list keeps what it held before, which is empty the first time
        // the screen is shown.
        if (edition != null) {
            // Clearing first stops the types from being appended again on each later onResume.
            issueTypes.clear();
            issueTypes.addAll(edition.getIssueTypes());
            issueTypesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onThemeApplied(ThemeStyler themer) {
        themer.applyBackground(issueTypesGrid);
        themer.applyBackground(background);
        title.setTypeface(FontLoader.loadRobotoLight(this));
        title.setTextColor(themer.getTextOnBackgroundColor());
    }
}
