/*
 * Handles the profile screen's scan button by logging a SCAN analytics event in the PROFILE
 * category and then starting ScannerActivity.
 */
package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.Analytics;

class MyProfileScannerListener implements View.OnClickListener {
	final MyProfileActivity activity;

	MyProfileScannerListener(MyProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackEvent(activity, Analytics.SCAN, Analytics.PROFILE, null);
		activity.startActivity(new Intent(activity, ScannerActivity.class));
	}
}
