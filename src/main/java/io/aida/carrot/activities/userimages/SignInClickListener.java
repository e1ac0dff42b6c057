package io.aida.carrot.activities.userimages;

import android.content.DialogInterface;
import android.content.Intent;

import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;

class SignInClickListener implements DialogInterface.OnClickListener {
    final UserImagesActivity activity;

    SignInClickListener(UserImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, AppHelper.getLoginActivity(activity));
        Analytics.trackEvent(activity, Analytics.LOGIN, Analytics.PHOTOS_LIST, null);
        intent.putExtra("STARTED_FROM", "take-photo");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
