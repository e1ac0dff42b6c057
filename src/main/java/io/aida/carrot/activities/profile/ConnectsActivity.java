/*
 * Screen that hosts a ViewPager of ProfilePagerAdapter pages with a PagerSlidingTabStrip linked to
 * it.
 */
package io.aida.carrot.activities.profile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;

/**
 * Connections and incoming connect requests, one tab each.
 */
public class ConnectsActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before findViewById, because it sets the layout that contains the pager
        // and the tabs.
        super.initLayout(savedInstanceState, R.layout.connects);
        ViewPager pager = (ViewPager) findViewById(R.id.connects_pager);
        pager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager()));
        ((PagerSlidingTabStrip) findViewById(R.id.connects_tabs)).setViewPager(pager);
    }

    @Override
    public String getScreenName() {
        return "Connect";
    }
}
