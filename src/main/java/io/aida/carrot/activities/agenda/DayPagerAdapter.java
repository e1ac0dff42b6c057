/*
 * Supplies one AgendaDayFragment per date to a ViewPager, and draws each tab as a month and day
 * label for PagerSlidingTabStrip. The constructor creates every fragment up front, and the same
 * instances are returned for the adapter's lifetime. Each fragment gets the day's epoch millis,
 * the current group and the activity's edition id as arguments. setGroup and setShowOnlyMyEvents
 * push a filter change both into each fragment's arguments and into the live fragment, so the two
 * stay in step.
 */
package io.aida.carrot.activities.agenda;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.ThemeStyler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DayPagerAdapter extends FragmentPagerAdapter implements com.astuetz.PagerSlidingTabStrip.CustomTabProvider {

	private AgendaDayFragment[] fragments;
	private List<Date> dates;
	private final LayoutInflater inflater;
	private boolean onlyMyEvents;
	private String group;
    final AgendasPagerActivity activity;

	/***
	 * Constructor
	 *
	 * @param fmgr
	 */
	public DayPagerAdapter(final AgendasPagerActivity parent, final android.support.v4.app.FragmentManager fmgr, final LayoutInflater theInflater,
			final List<Date> theDates, final String theGroup) {
		super(fmgr);
        activity = parent;
		inflater = theInflater;
		dates = theDates;
		group = theGroup;
		onlyMyEvents = false;

		// The array length equals the number of dates and is what getCount reports; a position
		// indexes both the array and dates.
		fragments = new AgendaDayFragment[dates.size()];
		for (int i = 0; i < dates.size(); i++) {
			final AgendaDayFragment fragment = new AgendaDayFragment();
			final Bundle args = new Bundle();
			args.putLong("day", dates.get(i).getTime());
			args.putString("group", group);
				// activity.editionId must already hold its value when the adapter is constructed.
				args.putInt("editionId", activity.editionId);
			fragment.setArguments(args);
			fragments[i] = fragment;
		}
	}

	// Returns the fragment to display for that page
	@Override
	public Fragment getItem(final int position) {
		// Sends an analytics event whenever the pager asks for a page; FragmentPagerAdapter asks
		// only for pages it has not already added.
		Analytics.trackEvent(activity, "day_change",
                Analytics.AGENDA,
                null);
		return fragments[position];
	}

	// Returns the number of pages
	@Override
	public int getCount() {
		return fragments.length;
	}

	public void setGroup(final String theGroup) {
		group = theGroup;
		for (final AgendaDayFragment fragment : fragments) {
			// The arguments bundle is updated as well as the live fragment, so the stored value
			// matches what the fragment shows.
			fragment.getArguments().putString("group", group);
			fragment.setGroup(theGroup);
		}
	}

	public void setShowOnlyMyEvents(final boolean value) {
		onlyMyEvents = value;
		for (final AgendaDayFragment fragment : fragments) {
			fragment.getArguments().putBoolean("showOnlyMyEvents", value);
			fragment.setShowOnlyMyEvents(value);
		}
	}

	@Override
	public View getCustomTabView(final ViewGroup parent, final int position) {
		final Date date = dates.get(position);
		final View view = inflater.inflate(R.layout.simple_calendar_layout, parent, false);
		final ThemeStyler palette = new ThemeStyler(activity);
		// A state list uses its first matching entry, so the selected state must come before the
		// empty default. Selected tabs get the primary color and all others the secondary color.
		final int[][] states = new int[][] {
				new int[] { android.R.attr.state_selected }, // selected
	            new int[] {}, // default
		};

		final int[] colors = new int[] {
	            palette.getPrimaryColor(),
	            palette.getSecondaryColor(),
	    };

		final ColorStateList csl = new ColorStateList(states, colors);

		final TextView monthText = (TextView)view.findViewById(R.id.month);
		final TextView dayText = (TextView)view.findViewById(R.id.day);
		// For a date of 5 March this gives "Mar" and "05", formatted in the default locale and
		// time zone.
		monthText.setText(new SimpleDateFormat("MMM").format(date));
		monthText.setTextColor(csl);
		dayText.setText(new SimpleDateFormat("dd").format(date));
		dayText.setTextColor(csl);

		return view;
	}

}
