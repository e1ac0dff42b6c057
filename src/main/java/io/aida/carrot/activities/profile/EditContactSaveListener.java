/*
 * Validates and saves the contact form, sending a new contact to ContactService.saveContact and an
 * existing one to updateContact, with the form fields passed in the same order to both. After a
 * new contact is saved the listener reopens MyContactsActivity, while after an edit it returns
 * RESULT_OK to the caller.
 */
package io.aida.carrot.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import io.aida.carrot.utils.AppPrefs;

class EditContactSaveListener implements View.OnClickListener {
    final EditContactActivity activity;

    EditContactSaveListener(EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only first name and mobile are required, and whitespace-only input counts as empty, but
        // the values saved are the untrimmed text.
        if (this.activity.firstNameInput.getText().toString().trim().equals("") ||
                this.activity.mobileInput.getText().toString().trim().equals("")) {
            Toast.makeText(this.activity, "Name and Mobile required ", Toast.LENGTH_SHORT).show();
        } else if (activity.contact == null) {
            // The edition is read from prefs at save time.
            int status = this.activity.contactService.saveContact(this.activity.firstNameInput.getText().toString(), this.activity.lastNameInput.getText().toString(), this.activity.designationInput.getText().toString(), this.activity.companyInput.getText().toString(), this.activity.websiteInput.getText().toString(), this.activity.mobileInput.getText().toString(), this.activity.emailInput.getText().toString(), "", this.activity.addressInput.getText().toString(), this.activity.notesInput.getText().toString(),AppPrefs.getEdition(this.activity));
            // Status 0 is reported as a new contact and 1 as an update of a contact with the same
            // mobile; any other status shows no toast but still leaves the screen.
            if (status == 0) {
                Toast.makeText(this.activity, "New contact added to your contact list.", Toast.LENGTH_SHORT).show();
            } else if (status == 1) {
                Toast.makeText(this.activity, "Existing contact with same mobile number has been updated.", Toast.LENGTH_LONG).show();
            }
            Intent intent = new Intent(this.activity, MyContactsActivity.class);
            // If MyContactsActivity is already in the task, CLEAR_TOP closes the activities above
            // it and brings it forward instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            // Editing keeps the existing id; the caller gets RESULT_OK and is expected to reload.
            this.activity.contactService.updateContact(this.activity.contact.getIdString(), this.activity.firstNameInput.getText().toString(), this.activity.lastNameInput.getText().toString(), this.activity.designationInput.getText().toString(), this.activity.companyInput.getText().toString(), this.activity.websiteInput.getText().toString(), this.activity.mobileInput.getText().toString(), this.activity.emailInput.getText().toString(), "", this.activity.addressInput.getText().toString(), this.activity.notesInput.getText().toString(),AppPrefs.getEdition(this.activity));
            Toast.makeText(this.activity, "Contact updated.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
