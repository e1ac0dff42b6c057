/*
 * Positive-button handler for the sign-in dialog: it opens the login activity that AppHelper
 * chooses, tagged with where it was opened from.
 */
package io.aida.carrot.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.utils.AppHelper;

class SignInClickListener implements DialogInterface.OnClickListener {
	final NearMeAdapter adapter;

	SignInClickListener(NearMeAdapter adapter) { this.adapter = adapter; }

	@Override public void onClick(DialogInterface dialogInterface, int which) {
		Intent intent = new Intent(adapter.context, AppHelper.getLoginActivity(adapter.context));
		// Add the value of activity name from which SignIn screen is accessed
		intent.putExtra("STARTED_FROM", "near-by");
		// The adapter's context may not be an Activity, and starting an activity from a
		// non-Activity context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
