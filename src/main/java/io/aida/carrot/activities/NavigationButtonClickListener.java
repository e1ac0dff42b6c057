/*
 * Opens or closes the left drawer when the toolbar's navigation button is pressed. It reads the
 * activity's drawerLayout and leftDrawer fields, which setupDrawer fills before setupToolbar
 * attaches this listener.
 */
package io.aida.carrot.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavigationButtonClickListener implements View.OnClickListener {

    final BaseDrawerActivity activity;

    NavigationButtonClickListener(BaseDrawerActivity activity) {
        this.activity =
                activity;
    }

    @Override
    public void onClick(View view) {
        DrawerLayout drawer = activity.drawerLayout;
        if (drawer.isDrawerOpen(activity.leftDrawer)) {
            activity.drawerLayout.closeDrawer(activity.leftDrawer);
        } else {
            activity.drawerLayout.openDrawer(activity.leftDrawer);
        }
    }
}
