package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.view.View;

/**
 * Leaves the profile form without saving, always returning result 0.
 */
class EditProfileCancelListener implements View.OnClickListener {
	final EditProfileActivity activity;

	EditProfileCancelListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		activity.setResult(0, intent);
		activity.finish();
	}
}
