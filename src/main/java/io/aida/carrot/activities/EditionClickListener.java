/*
 * Handles a tap in EditionsActivity's edition list. It saves the tapped edition's id in AppPrefs
 * and then starts InfoActivity. It reads the list through the activity's editionData field.
 */
package io.aida.carrot.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import io.aida.carrot.model.EditionItem;
import io.aida.carrot.utils.AppPrefs;

class EditionClickListener implements AdapterView.OnItemClickListener {

    final EditionsActivity activity;

    EditionClickListener(EditionsActivity activity) {
        this.activity =
                activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // pos indexes getEditionList() directly, so the list view must show editions in that same
        // order.
        EditionItem item = activity.editionData.getEditionList().get(pos);
        // Saved before InfoActivity starts, so the stored edition already points at the tapped one
        // when the new screen is created.
        AppPrefs.setEdition(item.getId(), activity);
        Intent intent = new Intent(activity, InfoActivity.class);
        activity.startActivity(intent);
    }
}
