// Stand-in for the support library's ViewPager.SimpleOnPageChangeListener (renamed android.support.v4.view.ds);
// a(int) is onPageSelected.
package android.support.v4.view;

public class ds implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        a(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** onPageSelected */
    public void a(int position) {
    }
}
