/*
 * Handles the profile screen's badge button by logging a BADGE analytics event in the PROFILE
 * category and then starting QRCodeActivity.
 */
package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.Analytics;

class MyProfileQrListener implements View.OnClickListener {
	final MyProfileActivity activity;

	MyProfileQrListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackEvent(activity, Analytics.BADGE, Analytics.PROFILE, null);
		activity.startActivity(new Intent(activity, QRCodeActivity.class));
	}
}
