/*
 * Alert button listener for the phone PIN login screen. Its click does nothing, so the button only
 * closes the dialog.
 */
package io.aida.carrot.activities.login;

import android.content.DialogInterface;

class PhonePinLoginAlertListener implements DialogInterface.OnClickListener {
  final PhonePinLoginActivity activity;

  PhonePinLoginAlertListener(PhonePinLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // No action needed.
  }
}
