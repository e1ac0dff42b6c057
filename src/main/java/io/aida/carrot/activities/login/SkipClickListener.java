/*
 * Skip button handler for SocialSignInActivity. It logs a skip event under SOCIAL_LOGIN, opens
 * home without logging in, and finishes the sign-in screen so Back does not return to it.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;

class SkipClickListener implements View.OnClickListener {

    final SocialSignInActivity activity;

    SkipClickListener(SocialSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skip Login
        Analytics.trackEvent(activity, "skip", Analytics.SOCIAL_LOGIN, null);
        Intent intent = AppHelper.getHomeIntent(activity);
        activity.startActivity(intent);
        activity.finish();
    }
}
