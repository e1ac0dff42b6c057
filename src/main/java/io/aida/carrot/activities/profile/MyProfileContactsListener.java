/*
 * Handles the profile screen's contacts button: it logs a CONTACTS_LIST analytics event in the
 * PROFILE category, then starts MyContactsActivity on top of the profile.
 */
package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.Analytics;

class MyProfileContactsListener implements View.OnClickListener {
	final MyProfileActivity activity;

	MyProfileContactsListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackEvent(activity, Analytics.CONTACTS_LIST, Analytics.PROFILE, null);
		activity.startActivity(new Intent(activity, MyContactsActivity.class));
	}
}
