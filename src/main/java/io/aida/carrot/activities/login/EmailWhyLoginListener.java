/*
 * Shows a "Why Login?" alert over the email PIN login screen, explaining that signing in unlocks
 * interactive content. Its single OK button has a listener that does nothing, so the button only
 * dismisses the alert.
 */
package io.aida.carrot.activities.login;

import android.app.AlertDialog;
import android.view.View;

class EmailWhyLoginListener implements View.OnClickListener {
  final EmailPinLoginActivity activity;

  EmailWhyLoginListener(EmailPinLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("Why Login?")
        .setMessage("When signed in you will be able to access interactive content in the app.")
        .setNegativeButton("OK", new EmailWhyLoginDismissListener(this));
    builder.show();
  }
}
