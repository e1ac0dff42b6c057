// Stand-in for the support library's FragmentPagerAdapter: the ViewPager shows one page at a time as a fragment in
// the pager's container; a page left (or an adapter replaced) is removed, and a page shown is asked for again.
package android.support.v4.app;

import android.support.v4.view.ViewPager;

/**
 * Unlike the support library's class, this does not extend PagerAdapter and is driven only through
 * showPage, called from the pager.
 */
public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private android.app.Fragment current;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Shows the page at position in the pager (none for -1), removing the page shown before. */
    public void showPage(ViewPager pager, int position) {
        android.app.Fragment page = position < 0 ? null : getItem(position);
        if (page == current) {
            return;
        }
        android.app.FragmentTransaction transaction = fragmentManager.manager.beginTransaction();
        if (current != null) {
            transaction.remove(current);
        }
        if (page != null) {
            transaction.add(pager.getId(), page);
        }
        current = page;
        transaction.commitNowAllowingStateLoss();
    }
}
