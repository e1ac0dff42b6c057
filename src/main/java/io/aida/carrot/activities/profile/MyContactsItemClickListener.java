package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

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
        // Position indexes the adapter returned by getWrappedAdapter(), not the wrapping grid adapter.
        Contact2 contact = (Contact2) ((StickyGridHeadersBaseAdapterWrapper) activity.contactsGrid.getAdapter())
                .getWrappedAdapter().getItem(position);
        Intent intent = new Intent(activity, EditContactActivity.class);
        intent.putExtra("contact_id", contact.getIdString());
        // Started for result: the editor returns RESULT_OK after an update and RESULT_CANCELED on cancel.
        activity.startActivityForResult(intent, 1);
    }
}
