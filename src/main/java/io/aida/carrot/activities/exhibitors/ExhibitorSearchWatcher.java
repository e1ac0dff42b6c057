/*
 * Text watcher on the exhibitor search box. It passes each changed text to the adapter's Filter,
 * and only onTextChanged acts.
 */
package io.aida.carrot.activities.exhibitors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the exhibitor list by name as the search text changes. The adapter is only created in
 * onResume, so text typed before then is not applied.
 */
class ExhibitorSearchWatcher implements TextWatcher {
    final ExhibitorsActivity activity;

    ExhibitorSearchWatcher(ExhibitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While the adapter is still null, the change is dropped. Nothing in this class applies
        // the text again later.
        if (activity.adapter == null) {
            return;
        }
        // The whole current text is passed each time, not only the change, so each call replaces
        // the previous filter.
        activity.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
