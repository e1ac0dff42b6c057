/*
 * Opens a contact sheet for escalating the complaint shown in MyIssueActivity. On click it loads
 * the current edition from the local store, looks up the complaint's issue type by its identity,
 * and shows ContactOrganizerFragment with that type's contact phone and email.
 */
package io.aida.carrot.activities.issues;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import io.aida.carrot.activities.contact.ContactOrganizerFragment;
import io.aida.carrot.model.Edition;
import io.aida.carrot.model.Speaker;
import io.aida.carrot.services.EditionUpdater;
import io.aida.carrot.utils.AppPrefs;

class EscalateClickListener implements View.OnClickListener {
    final MyIssueActivity activity;

    EscalateClickListener(MyIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditionUpdater store = new EditionUpdater(activity);
        Edition edition = store.loadEdition(AppPrefs.getEdition(this.activity));
        // With no stored edition, or no issue type matching the complaint, the click does nothing.
        if (edition != null) {
            Speaker issueType = edition.findIssueType(this.activity.issue.getIssueTypeIdentity());
            if (issueType != null) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                ContactOrganizerFragment contactOrganizerFragment = ContactOrganizerFragment.newInstance(issueType.getContactPhone(), issueType.getContactEmail(), "Escalate Issue");
                contactOrganizerFragment.show(transaction, "EscalateIssue");
            }
        }
    }
}
