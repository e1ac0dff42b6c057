/*
 * Opens the email sign-up screen from the social sign-in screen after recording an analytics
 * event. The social screen stays on the back stack.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.Analytics;

class SocialSignUpClickListener implements View.OnClickListener {
  final SocialSignInActivity activity;

  SocialSignUpClickListener(SocialSignInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Analytics.trackEvent(activity, "email_signup", Analytics.SOCIAL_LOGIN, null);
    Intent intent = new Intent(activity, EmailSignUpActivity.class);
    activity.startActivity(intent);
  }
}
