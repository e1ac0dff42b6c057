// Stand-in for the support library's AppCompatActivity (renamed android.support.v7.a.e), built on android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    private FragmentManager supportFragmentManager;

    /** The support FragmentManager, wrapping the framework one. */
    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    /** setSupportActionBar: the toolbar becomes the framework action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar: null until a toolbar has been set (the theme has no action bar). */
    public a_2 b() {
        return getActionBar() == null ? null : new a_2(getActionBar());
    }
}
