/*
 * Login button handler of the email-and-PIN screen. It reads both fields and rejects a blank one
 * with a toast. Otherwise it broadcasts a login status change, shows the progress bar and runs
 * EmailSignUpTask with the stored event, the edition and the entered text. Nothing in this class
 * hides the progress bar again.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import io.aida.carrot.tasks.EmailSignUpTask;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

class EmailPinLoginClickListener implements View.OnClickListener {
  final EmailPinLoginActivity activity;
  final EditText emailField;
  final EditText pinField;

  EmailPinLoginClickListener(EmailPinLoginActivity activity, EditText emailField, EditText pinField) {
    this.activity = activity;
    this.emailField = emailField;
    this.pinField = pinField;
  }

  @Override
  public void onClick(View view) {
    // The event is tracked before the fields are checked, so rejected empty submissions are
    // counted too.
    Analytics.trackEvent(activity, "do_login", Analytics.SOCIAL_LOGIN_ALT, null);
    String email = emailField.getText().toString();
    String pin = pinField.getText().toString();
    // Input made only of whitespace counts as empty. The untrimmed text is what gets sent.
    if (email.trim().isEmpty() || pin.trim().isEmpty()) {
      // On this path nothing else happens: no broadcast is sent, no task starts and the progress
      // bar stays as it was.
      Toast.makeText(activity, "Fill email and pin to login", Toast.LENGTH_LONG).show();
    } else {
      // Listeners are told the login state is changing before the sign-in task starts.
      Intent intent = new Intent("ACTION_LOGIN_STATUS_CHANGE");
      activity.sendBroadcast(intent);
      activity.progressBar.setVisibility(View.VISIBLE);
      EmailSignUpTask task =
          new EmailSignUpTask(
              AppPrefs.getEvent(activity), AppPrefs.getEdition(activity),
              email, pin,activity, activity);
      // The Object argument carries no data. The task gets all its inputs through the constructor,
      // and each valid click builds a new task.
      task.execute(new Object());
    }
  }
}
