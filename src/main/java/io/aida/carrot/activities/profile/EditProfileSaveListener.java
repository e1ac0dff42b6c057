/*
 * Validates the profile form and saves it through AttendeeService, then closes the editor with
 * RESULT_OK. A null profile is saved under the fixed id "XXX" with an empty bio, while an existing
 * profile keeps its id and bio; name, company, mobile and email come from the form in both cases.
 */
package io.aida.carrot.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import io.aida.carrot.model.Attendee;

class EditProfileSaveListener implements View.OnClickListener {
	final EditProfileActivity activity;
	final Attendee profile;

	EditProfileSaveListener(EditProfileActivity activity, Attendee profile) {
		this.activity = activity;
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		// A whitespace-only first name or mobile blocks the save and keeps the form open.
		if(activity.firstNameInput.getText().toString().trim().equals("") ||
				activity.mobileInput.getText().toString().trim().equals("")) {
			Toast.makeText(activity, "Name and Mobile required ", Toast.LENGTH_SHORT).show();
		} else {
			if(profile == null) {
				activity.attendeeService.saveAttendee("XXX", activity.firstNameInput.getText().toString(), activity.lastNameInput.getText().toString(), "", activity.companyInput.getText().toString(), "", activity.mobileInput.getText().toString(), activity.emailInput.getText().toString(), "", "", "", "", "", "", "");
			} else {
				// Only the bio is carried over from the existing profile; the other fields that
				// are not on the form are sent as empty strings.
				activity.attendeeService.saveAttendee(profile.getId(), activity.firstNameInput.getText().toString(), activity.lastNameInput.getText().toString(), "", activity.companyInput.getText().toString(), "", activity.mobileInput.getText().toString(), activity.emailInput.getText().toString(), profile.getBio(), "", "", "", "", "", "");
			}
			// The save result is not checked, so this toast and RESULT_OK always follow.
			Toast.makeText(activity, "profile saved", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
