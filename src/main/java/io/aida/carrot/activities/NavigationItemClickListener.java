/*
 * Reacts to a tap in the drawer list. It first schedules the drawer to close after a delay, then
 * starts the tapped entry's intent. items must be the same list the adapter shows, so the position
 * maps to the right entry.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import io.aida.carrot.model.ActivityResult;

import java.util.List;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {

    final BaseDrawerActivity activity;

    final List<ActivityResult> items;

    NavigationItemClickListener(BaseDrawerActivity activity, List<ActivityResult> items) {
        this.activity =
                activity;
        this.items =
                items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.scheduleDrawerClose();

        // A position equal to the list size, one past the last entry, opens a fixed web address
        // instead of reading items.
        if (pos == items.size()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/products/app"));
            activity.startActivity(intent);
        } else {
            Intent intent = items.get(pos).getIntent();
            activity.startActivity(intent);
        }
    }
}
