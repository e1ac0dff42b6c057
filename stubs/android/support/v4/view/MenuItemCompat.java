// Stand-in for the support library's MenuItemCompat, handing on to the framework MenuItem.
package android.support.v4.view;

import android.view.MenuItem;

public final class MenuItemCompat {

    private MenuItemCompat() {
    }

    public static MenuItem setActionView(MenuItem item, int layoutId) {
        return item.setActionView(layoutId);
    }

    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
