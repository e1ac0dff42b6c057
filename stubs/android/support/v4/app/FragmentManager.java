// Stand-in for the support library's android.support.v4.app.FragmentManager (same class as the renamed af).
package android.support.v4.app;

public class FragmentManager extends af {

    public FragmentManager(android.app.FragmentManager manager) {
        super(manager);
    }

    public FragmentTransaction beginTransaction() {
        return a();
    }
}
