/*
 * Turns the choice in the my-events spinner into a filter flag on the pager adapter.
 */
package io.aida.carrot.activities.agenda;

import android.view.View;
import android.widget.AdapterView;

class OnlyMyEventsSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AgendasPagerActivity pagerActivity;

    OnlyMyEventsSpinnerListener(AgendasPagerActivity pagerActivity) {
        this.pagerActivity = pagerActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only position 1 enables the filter; positions 0, 2 and any others pass false.
        pagerActivity.pagerAdapter.setShowOnlyMyEvents( position==1 );
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
