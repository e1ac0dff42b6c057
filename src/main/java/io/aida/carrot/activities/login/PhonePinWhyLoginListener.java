/*
 * Shows a "Why Login?" alert over the phone PIN login screen. It asks the user to sign in with the
 * phone number given to the organizer and lists, one per line, what signing in allows. The OK
 * button's listener does nothing, so the button only dismisses the alert.
 */
package io.aida.carrot.activities.login;

import android.app.AlertDialog;
import android.view.View;

class PhonePinWhyLoginListener implements View.OnClickListener {
  final PhonePinLoginActivity activity;

  PhonePinWhyLoginListener(PhonePinLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("Why Login?")
        .setMessage(
                "Please sign-in with phone number you provided to organizer. When you're signed in.\n"
                    + "You will be able to\n"
                    + "Participate in Polls and Quizzes\n"
                    + "Connect with your colleagues\n"
                    + "Post messages to timeline")
        .setNegativeButton("OK", new PhonePinWhyLoginDismissListener(this));
    builder.show();
  }
}
