/*
 * Handler for a button of an alert on the email login screen. It ignores both of its arguments and
 * changes no state.
 */
package io.aida.carrot.activities.login;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action. The click only closes the dialog.
 */
class EmailLoginAlertListener implements DialogInterface.OnClickListener {
  final EmailLoginActivity activity;

  EmailLoginAlertListener(EmailLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
