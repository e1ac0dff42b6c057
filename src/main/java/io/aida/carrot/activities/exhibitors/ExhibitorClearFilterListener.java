/*
 * Resets the exhibitors screen to show every exhibitor. It clears the stored category so the next
 * onResume does not apply it again, rebuilds the adapter on a copy of the full list, and turns the
 * action button back into FILTER.
 */
package io.aida.carrot.activities.exhibitors;

import android.view.View;

import io.aida.carrot.comsnets2016.R;

class ExhibitorClearFilterListener implements View.OnClickListener {
    final ExhibitorsActivity activity;

    ExhibitorClearFilterListener(final ExhibitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.category = null;
        activity.exhibitors = activity.edition.getExhibitors();
        activity.adapter = new ExhibitorAdapter(activity, R.layout.exhibitors_item_layout, activity.exhibitors.copy());
        activity.listView.setAdapter(activity.adapter);
        activity.showFilterButton();
    }
}
