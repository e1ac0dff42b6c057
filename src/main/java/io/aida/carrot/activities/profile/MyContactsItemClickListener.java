package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tonicartos.widget.stickygridheaders.b_2;

import io.aida.carrot.model.Contact2;

/**
 * Opens the tapped contact in the edit screen.
 */
class MyContactsItemClickListener implements AdapterView.OnItemClickListener {
    final MyContactsActivity activity;

    MyContactsItemClickListener(MyContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position indexes the adapter returned by a(), not the wrapping grid adapter.
        Contact2 contact = (Contact2) ((b_2) activity.contactsGrid.getAdapter()).a().getItem(position);
        Intent intent = new Intent(activity, EditContactActivity.class);
        intent.putExtra("contact_id", contact.getIdString());
        // Started for result: the editor returns RESULT_OK after an update and RESULT_CANCELED on cancel.
        activity.startActivityForResult(intent, 1);
    }
}
