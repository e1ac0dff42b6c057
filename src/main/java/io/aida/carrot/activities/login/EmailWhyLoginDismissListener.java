/*
 * OK-button listener for the email "Why Login?" alert. The click does nothing, so pressing OK only
 * closes the alert.
 */
package io.aida.carrot.activities.login;

import android.content.DialogInterface;

class EmailWhyLoginDismissListener implements DialogInterface.OnClickListener {
  final EmailWhyLoginListener parent;

  EmailWhyLoginDismissListener(EmailWhyLoginListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // No action needed.
  }
}
