/*
 * A click handler with an empty body. Setting any click listener makes the view clickable, and
 * that is what stops the taps.
 */
package io.aida.carrot.activities;

import android.view.View;

/**
 * Consumes taps on the drawer's empty area so they don't reach the screen under it.
 */
class LeftDrawerClickListener implements View.OnClickListener {

    final BaseDrawerActivity activity;

    LeftDrawerClickListener(BaseDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
