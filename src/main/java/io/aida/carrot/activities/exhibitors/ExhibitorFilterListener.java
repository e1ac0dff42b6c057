/*
 * Opens the category picker for a result. The request code lets
 * ExhibitorsActivity.onActivityResult recognise the returned category.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.Intent;
import android.view.View;

class ExhibitorFilterListener implements View.OnClickListener {
    final ExhibitorsActivity activity;

    ExhibitorFilterListener(final ExhibitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ExhibitorCategoriesActivity.class);
        activity.startActivityForResult(intent, activity.categoryRequestCode);
    }
}
