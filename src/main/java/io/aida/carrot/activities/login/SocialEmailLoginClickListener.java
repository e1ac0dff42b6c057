/*
 * Opens the email login screen from the social sign-in screen after recording an analytics event.
 * The social screen is not finished, so going back returns to it.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.Analytics;

class SocialEmailLoginClickListener implements View.OnClickListener {
  final SocialSignInActivity activity;

  SocialEmailLoginClickListener(SocialSignInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Analytics.trackEvent(activity, "email_login", Analytics.SOCIAL_LOGIN, null);
    Intent intent = new Intent(activity, EmailLoginActivity.class);
    activity.startActivity(intent);
  }
}
