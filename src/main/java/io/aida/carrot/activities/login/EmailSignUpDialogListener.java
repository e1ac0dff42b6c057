package io.aida.carrot.activities.login;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action. The click only closes the dialog.
 */
class EmailSignUpDialogListener implements DialogInterface.OnClickListener {
  final EmailSignUpActivity activity;

  EmailSignUpDialogListener(EmailSignUpActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // No action needed.
  }
}
