/*
 * Skips phone login by opening the home screen and finishing the login activity. Unlike the email
 * skip handler, it records no analytics event.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;

import io.aida.carrot.utils.AppHelper;

class PhonePinSkipClickListener implements View.OnClickListener {
  final PhonePinLoginActivity activity;

  PhonePinSkipClickListener(PhonePinLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = AppHelper.getHomeIntent(activity);
    activity.startActivity(intent);
    activity.finish();
  }
}
