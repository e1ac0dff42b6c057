// Stand-in for the support library's FragmentPagerAdapter (renamed android.support.v4.app.aq): the ViewPager
// shows one page at a time as a fragment in the pager's container; pages once made are kept (detached) by tag.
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

    /** Shows the page at position in the pager (none for -1), detaching the page shown before. */
    public void showPage(ViewPager pager, int position) {
        android.app.FragmentManager manager = fragmentManager.manager;
        String tag = "android:switcher:" + pager.getId() + ":" + position;
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        android.app.Fragment page = position < 0 ? null : manager.findFragmentByTag(tag);
        if (current != null && current != page) {
            transaction.detach(current);
        }
        if (page != null) {
            transaction.attach(page);
        } else if (position >= 0) {
            page = a(position);
            transaction.add(pager.getId(), page, tag);
        }
        current = page;
        transaction.commitNowAllowingStateLoss();
    }
}
