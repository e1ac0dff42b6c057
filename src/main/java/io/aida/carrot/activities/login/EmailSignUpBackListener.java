/*
 * Back control handler for the email sign-up screen that finishes the activity and closes the
 * sign-up form.
 */
package io.aida.carrot.activities.login;

import android.view.View;

class EmailSignUpBackListener implements View.OnClickListener {
  final EmailSignUpActivity activity;

  EmailSignUpBackListener(EmailSignUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
