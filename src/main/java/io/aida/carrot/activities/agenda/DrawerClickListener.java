/*
 * An empty click handler for the agenda's right drawer. Setting a listener makes the drawer view
 * clickable, so taps stop at it.
 */
package io.aida.carrot.activities.agenda;

import android.view.View;

/**
 * Takes the clicks on the open right drawer, so they do not reach the agenda behind it.
 */
class DrawerClickListener implements View.OnClickListener {
    final AgendasPagerActivity activity;

    DrawerClickListener(AgendasPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing to do: the drawer only consumes the click.
    }
}
