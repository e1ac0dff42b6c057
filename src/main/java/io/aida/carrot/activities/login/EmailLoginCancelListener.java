/*
 * Cancel button of the email login screen. Finishing the activity leaves the screen without
 * starting any sign-in.
 */
package io.aida.carrot.activities.login;

import android.view.View;

class EmailLoginCancelListener implements View.OnClickListener {
  final EmailLoginActivity activity;

  EmailLoginCancelListener(EmailLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
