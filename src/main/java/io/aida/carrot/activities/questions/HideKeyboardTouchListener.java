/*
 * Closes the keyboard opened for the connections search box whenever the list is touched.
 */
package io.aida.carrot.activities.questions;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard of the search box when the list is touched; the touch still reaches
 * the list.
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
    final ConnectionsFragment fragment;
    final EditText searchText;

    HideKeyboardTouchListener(ConnectionsFragment fragment, EditText searchText) {
        this.fragment = fragment;
        this.searchText = searchText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search box's window token selects the window whose keyboard is hidden; 0 passes no
        // flags.
        manager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so scrolling and item clicks still work.
        return false;
    }
}
