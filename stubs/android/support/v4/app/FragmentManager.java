// Stand-in for the support library's android.support.v4.app.FragmentManager, wrapping the framework
// android.app.FragmentManager.
package android.support.v4.app;

/**
 * Unlike the support library's abstract FragmentManager, this only wraps a framework manager and
 * offers nothing beyond beginTransaction.
 */
public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
