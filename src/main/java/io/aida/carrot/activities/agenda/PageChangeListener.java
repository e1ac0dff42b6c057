/*
 * Records which agenda page the user selected and ignores scroll progress.
 */
package io.aida.carrot.activities.agenda;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AgendasPagerActivity pagerActivity;

    PageChangeListener(AgendasPagerActivity pagerActivity) {
        this.pagerActivity = pagerActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The index is only stored in the activity's pendingPosition field; nothing else happens
        // on selection.
        pagerActivity.pendingPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
