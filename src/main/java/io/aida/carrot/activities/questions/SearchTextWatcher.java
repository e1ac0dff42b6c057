/*
 * Sends the full search text to the connections adapter after every edit.
 */
package io.aida.carrot.activities.questions;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the connections list by the text typed in the search box.
 */
class SearchTextWatcher implements TextWatcher {
    final ConnectionsFragment fragment;

    SearchTextWatcher(ConnectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts; clearing the box passes an empty string, and the adapter's
        // search decides what that shows.
        fragment.adapter.search(s.toString());
    }
}
