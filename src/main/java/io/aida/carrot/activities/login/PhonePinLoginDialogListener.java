/*
 * Dialog button listener for the phone PIN login screen. The click does nothing, so the button
 * only closes the dialog.
 */
package io.aida.carrot.activities.login;

import android.content.DialogInterface;

class PhonePinLoginDialogListener implements DialogInterface.OnClickListener {
  final PhonePinLoginActivity activity;

  PhonePinLoginDialogListener(PhonePinLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // No action needed.
  }
}
