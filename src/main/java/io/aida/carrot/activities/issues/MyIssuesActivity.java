/*
 * Lists the signed-in user's complaints and opens the issue-type grid for a new one. Each onResume
 * either asks the user to sign in or, for a known user, hands locally saved complaints to the sync
 * service, starts a remote fetch, and shows what is stored locally right away. When the fetch
 * succeeds, LoadIssuesCallback calls loadIssues again, so the list can refresh twice per resume.
 * loadIssues switches between the list and an empty view.
 */
package io.aida.carrot.activities.issues;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.floatingactionbutton.FloatingActionButton;
import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.services.IssueService;
import io.aida.carrot.services.LocalIssueSyncService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

public class MyIssuesActivity extends SectionActivity {
    private final EditionUpdater storeService = new EditionUpdater(this);
    private RecyclerView list;
    /**
     * IssueAdapter holds this list by reference, so loadIssues refills it in place.
     */
    private AgedItemList issues = new AgedItemList();
    private IssueAdapter adapter;
    private IssueService syncService;
    private LocalIssueSyncService submissionService;
    private AttendeeService userService;
    private int editionId;
    private int eventId;

    private FloatingActionButton newIssueButton;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.my_issues);
        list = (RecyclerView) findViewById(R.id.my_issues_list);
        emptyView = findViewById(R.id.coming_soon);
        list.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        adapter = new IssueAdapter(issues, this);
        list.setAdapter(adapter);
        syncService = new IssueService(this);
        submissionService = new LocalIssueSyncService(this);
        userService = new AttendeeService(this);
        editionId = AppPrefs.getEdition(this);
        eventId = AppPrefs.getEvent(this);
        newIssueButton = (FloatingActionButton) findViewById(R.id.new_issue_btn);
        newIssueButton.setOnClickListener(new OpenIssueTypesListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent(this, Analytics.ATTRACTIONS_LIST, null, null);
        String userId = AppPrefs.getIdentity(this);
        // With no stored identity nothing is loaded, and the sign-in dialog comes back on every
        // resume until the user signs in.
        if (userId == null) {
            showSignInDialog();
        } else {
            Attendee user = userService.findAttendee(userId);
            // Locally queued complaints go to the submission service before the remote fetch
            // starts; the fetch's callback reloads from local storage.
            submissionService.syncIssues(eventId,editionId, userId);
            syncService.fetchIssues(userId, user.getBio(), eventId, editionId, new LoadIssuesCallback(this, userId));
            // Loads the current local copy at once, so the list is not blank while the fetch is
            // pending.
            loadIssues(userId);
        }
    }

    /**
     * Package-private so LoadIssuesCallback can reload after a fetch; reads the complaints stored
     * locally for the current edition and this user.
     */
    void loadIssues(String userId) {
        AgedItemList newIssues = syncService.loadIssues(editionId, userId);
        // On an empty result the old items are left in issues but are not seen, because the list
        // is hidden and the empty view shown.
        if (newIssues.size() > 0) {
            emptyView.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            issues.clear();
            issues.addAll(newIssues);
            adapter.notifyDataSetChanged();
        } else {
            list.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onThemeApplied(ThemeStyler themer) {
        themer.applyBackground(list);
        newIssueButton.setColorNormal(themer.getSecondaryColor());
    }

    @Override
    protected String getScreenName() {
        return "My Complaints";
    }

    private void showSignInDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Sign in to view your complaints.").setTitle("Sign In");
        // The positive button opens the login screen; the negative one only lets the dialog close.
        builder.setPositiveButton("Sign In", new SignInDialogListener(this));
        builder.setNegativeButton("Cancel", new CancelDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
