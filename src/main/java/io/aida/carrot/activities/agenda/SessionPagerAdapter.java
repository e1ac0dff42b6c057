/*
 * Supplies one SpeakerCardFragment per speaker of a session to a ViewPager. Each page receives its
 * position as "num", together with the edition id and the session's item id.
 */
package io.aida.carrot.activities.agenda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import io.aida.carrot.model.Edition;
import io.aida.carrot.model.ScheduleItem;

public class SessionPagerAdapter extends FragmentPagerAdapter {

	private final Edition edition;

	private final ScheduleItem session;

	/***
	 * Constructor
	 *
	 * @param fmgr
	 */
	public SessionPagerAdapter(final android.support.v4.app.FragmentManager fmgr, final Edition theEdition, final ScheduleItem theSession) {
		super(fmgr);
		edition = theEdition;
        session = theSession;
	}

	// Returns the fragment to display for that page
	@Override
	public Fragment getItem(final int position) {
		// A fresh fragment is built on every call; FragmentPagerAdapter requests one only for a
		// page it has not already added.
		final Bundle bundle = new Bundle();
		bundle.putInt("num", position);
		bundle.putInt("editionId", edition.getEditionId());
		bundle.putString("itemId", session.getIdentity());
		final Fragment f = new SpeakerCardFragment();
		f.setArguments(bundle);
		return f;
	}

	// Returns the number of pages
	@Override
	public int getCount() {
		// A session without speakers gives an empty pager.
		return session.getSpeakers().size();
	}

}
