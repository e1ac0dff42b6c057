// Stand-in for the support library's ActionBarDrawerToggle (renamed android.support.v7.a.s): ties a DrawerLayout to the toolbar's navigation button.
package android.support.v7.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class s implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;
    private boolean indicatorEnabled = true;

    public s(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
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

    /** setDrawerIndicatorEnabled */
    public void a(boolean enabled) {
        indicatorEnabled = enabled;
        a();
    }

    /** syncState: shows the drawer indicator on the toolbar's navigation button. */
    public void a() {
        if (indicatorEnabled) {
            toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
            View drawer = drawerLayout.findDrawer();
            boolean open = drawer != null && drawerLayout.isDrawerOpen(drawer);
            toolbar.setNavigationContentDescription(open ? closeDescription : openDescription);
        }
    }

    /** onConfigurationChanged */
    public void a(Configuration newConfig) {
        a();
    }

    /** onOptionsItemSelected: the home item toggles the drawer. */
    public boolean a(MenuItem item) {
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

    /** onDrawerOpened */
    public void a(View drawerView) {
        a();
    }

    /** onDrawerClosed */
    public void b(View drawerView) {
        a();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        b(drawerView);
    }
}
