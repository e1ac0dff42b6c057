// Stand-in for PagerSlidingTabStrip.CustomTabProvider (renamed com.astuetz.d): a pager adapter that makes its own tab views.
package com.astuetz;

import android.view.View;
import android.view.ViewGroup;

public interface d {

    /** getCustomTabView */
    View a(ViewGroup parent, int position);
}
