// Stand-in for the appcompat library's AppCompatActivity, built on android.app.Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    private FragmentManager supportFragmentManager;

    /** The support FragmentManager, wrapping the framework one. */
    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }

    /** The toolbar becomes the framework action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Null until a toolbar has been set (the theme has no action bar). */
    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
