/*
 * Holds the drawer activity so that the posted task can reach both its drawer layout and its left
 * drawer view when it runs.
 */
package io.aida.carrot.activities;

/**
 * Posted by scheduleDrawerClose one second after a navigation click. It closes the left drawer.
 */
class DrawerCloseRunnable implements Runnable {

    final BaseDrawerActivity activity;

    DrawerCloseRunnable(BaseDrawerActivity activity) {
        this.activity =
                activity;
    }

    @Override
    public void run() {
        activity.drawerLayout.closeDrawer(activity.leftDrawer);
    }
}
