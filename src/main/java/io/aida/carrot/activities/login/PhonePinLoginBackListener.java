/*
 * Back control handler for the phone PIN login screen that finishes the activity and closes the
 * login form.
 */
package io.aida.carrot.activities.login;

import android.view.View;

class PhonePinLoginBackListener implements View.OnClickListener {
  final PhonePinLoginActivity activity;

  PhonePinLoginBackListener(PhonePinLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
