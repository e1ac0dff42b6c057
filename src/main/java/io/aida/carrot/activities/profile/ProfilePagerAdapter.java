/*
 * Serves a two-page pager of connections and requests, each page a ConnectsRow fragment created
 * once in the constructor; the page titles come from the fragments themselves.
 */
package io.aida.carrot.activities.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import io.aida.carrot.activities.questions.ConnectionsFragment;
import io.aida.carrot.activities.questions.ConnectsRow;
import io.aida.carrot.activities.questions.RequestsFragment;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Index 0 is ConnectionsFragment and index 1 is RequestsFragment; getCount follows the array
	 * length.
	 */
	private final ConnectsRow[] fragments;

    public ProfilePagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ConnectsRow[]{new ConnectionsFragment(), new RequestsFragment()};
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments[position].getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

}
