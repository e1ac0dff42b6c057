/*
 * Dialog button handler that sends the user to the app's login activity, logging a LOGIN analytics
 * event under PHOTOS_LIST first.
 */
package io.aida.carrot.activities.issues;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;

public class TakePhotoClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    public TakePhotoClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Login First
        Intent intent = new Intent(activity, AppHelper.getLoginActivity(activity));
        Analytics.trackEvent(activity, Analytics.LOGIN, Analytics.PHOTOS_LIST, null);
        // The STARTED_FROM extra tells the login flow that it began from the take-photo action.
        intent.putExtra("STARTED_FROM", "take-photo");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
