/*
 * Opens the app's login activity from the sign-in prompt in MyIssuesActivity, after logging an
 * analytics event.
 */
package io.aida.carrot.activities.issues;

import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.Analytics;

class SignInDialogListener implements DialogInterface.OnClickListener {
    final MyIssuesActivity activity;

    SignInDialogListener(MyIssuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent loginIntent = new Intent(this.activity, AppHelper.getLoginActivity(this.activity));
        Analytics.trackEvent(this.activity, Analytics.LOGIN, Analytics.PHOTOS_LIST, null);
        // STARTED_FROM tells the login screen where it was opened from; this listener always
        // passes "take-photo".
        loginIntent.putExtra("STARTED_FROM", "take-photo");
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(loginIntent);
    }
}
