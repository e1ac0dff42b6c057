/*
 * Wired to the profile editor's cancel button; the empty intent gives the caller a result with no
 * extras, and finish closes the form with nothing saved.
 */
package io.aida.carrot.activities.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Leaves the profile form without saving, always returning RESULT_CANCELED.
 */
class EditProfileCancelListener implements View.OnClickListener {
	final EditProfileActivity activity;

	EditProfileCancelListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
