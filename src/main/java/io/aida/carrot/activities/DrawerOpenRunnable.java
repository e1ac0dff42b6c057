package io.aida.carrot.activities;

/**
 * Posted by scheduleDrawerOpen one second after a navigation click. It acts on the left drawer.
 */
class DrawerOpenRunnable implements Runnable {

    final BaseDrawerActivity activity;

    DrawerOpenRunnable(BaseDrawerActivity activity) {
        this.activity =
                activity;
    }

    @Override
    public void run() {
        activity.drawerLayout.closeDrawer(activity.leftDrawer);
    }
}
