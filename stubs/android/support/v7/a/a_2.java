// Stand-in for the support library's ActionBar (renamed android.support.v7.a.a), wrapping the framework android.app.ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a_2 {

    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void a(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setTitle */
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** setHomeAsUpIndicator */
    public void a(Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }
}
