// Stand-in for the appcompat library's ActionBarDrawerToggle: ties a DrawerLayout to the toolbar's navigation button.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;
    private boolean indicatorEnabled = true;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        syncState();
    }

    /** Shows the drawer indicator on the toolbar's navigation button. */
    public void syncState() {
        if (indicatorEnabled) {
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
            View drawer = drawerLayout.findDrawer();
            boolean open = drawer != null && drawerLayout.isDrawerOpen(drawer);
            toolbar.setNavigationContentDescription(open ? closeDescription : openDescription);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /** The home item toggles the drawer. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home && indicatorEnabled) {
            toggle();
            return true;
        }
        return false;
    }

    private void toggle() {
        View drawer = drawerLayout.findDrawer();
        if (drawer == null) {
            return;
        }
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }
}
