// Stand-in for the support library's FragmentManager under its renamed name (android.support.v4.app.af),
// wrapping the framework android.app.FragmentManager; FragmentManager is the real-named subclass.
package android.support.v4.app;

public abstract class af {

    final android.app.FragmentManager manager;

    af(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
