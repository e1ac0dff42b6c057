/*
 * Text watcher on the category search box. It forwards the whole current text to the adapter's
 * Filter, and only onTextChanged acts.
 */
package io.aida.carrot.activities.exhibitors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the category list to the names containing the search text.
 */
class CategorySearchWatcher implements TextWatcher {
    final ExhibitorCategoriesActivity activity;

    CategorySearchWatcher(ExhibitorCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filter.filter works off the main thread and publishes its results later, so each change
        // replaces the earlier request. The adapter must already be set when the text changes.
        activity.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
