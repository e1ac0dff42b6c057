/*
 * Handles skipping login on the email PIN screen. It records a skip analytics event, opens the
 * home screen and finishes the login activity so it does not stay behind the home screen.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;

class EmailSkipClickListener implements View.OnClickListener {
  final EmailPinLoginActivity activity;

  EmailSkipClickListener(EmailPinLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Analytics.trackEvent(activity, "skip", Analytics.SOCIAL_LOGIN_ALT, null);
    Intent intent = AppHelper.getHomeIntent(activity);
    activity.startActivity(intent);
    activity.finish();
  }
}
