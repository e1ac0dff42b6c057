// Stand-in for the support library's fragment pager adapter (renamed android.support.v4.app.aq), as
// FragmentStatePagerAdapter: the ViewPager shows one page at a time as a fragment in the pager's container; a page
// left (or an adapter replaced) is removed, and a page shown is asked for again.
// The renamed a/b/c and the real getItem/getCount are one method each: subclasses override either name.
package android.support.v4.app;

import android.support.v4.view.ViewPager;

public abstract class aq {

    private final af fragmentManager;
    private android.app.Fragment current;

    public aq(af fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** getItem */
    public Fragment a(int position) {
        return getItem(position);
    }

    public Fragment getItem(int position) {
        return a(position);
    }

    /** getCount */
    public int b() {
        return getCount();
    }

    public int getCount() {
        return b();
    }

    /** getPageTitle */
    public CharSequence c(int position) {
        return null;
    }

    /** Shows the page at position in the pager (none for -1), removing the page shown before. */
    public void showPage(ViewPager pager, int position) {
        android.app.Fragment page = position < 0 ? null : a(position);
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
