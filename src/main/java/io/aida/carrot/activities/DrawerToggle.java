/*
 * Extends the stock drawer toggle so every drawer open or close invalidates the host activity's
 * options menu, which makes the framework rebuild it for the new drawer state.
 */
package io.aida.carrot.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {

    final BaseDrawerActivity drawerActivity;

    /**
     * The plain activity goes to the stock toggle, while drawerActivity is kept for the invalidate
     * calls; BaseDrawerActivity passes itself for both.
     */
    DrawerToggle(BaseDrawerActivity drawerActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int open, int close) {
        super(activity, drawerLayout, toolbar, open, close);
        this.drawerActivity =
                drawerActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        drawerActivity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        drawerActivity.invalidateOptionsMenu();
    }
}
