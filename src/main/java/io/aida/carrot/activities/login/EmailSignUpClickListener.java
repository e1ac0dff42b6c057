/*
 * Handles the sign-up button by reading the name and email fields and checking them in two stages:
 * blank fields first, then email format. Each failed check shows a long toast and starts nothing.
 * When both checks pass, it broadcasts a login status change, shows the activity's progress bar
 * and starts a sign-up task for the stored event and edition.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import io.aida.carrot.tasks.SimpleEmailSignUpTask;
import io.aida.carrot.utils.AppPrefs;

class EmailSignUpClickListener implements View.OnClickListener {
  final EmailSignUpActivity activity;
  final EditText nameField;
  final EditText emailField;

  EmailSignUpClickListener(EmailSignUpActivity activity, EditText nameField, EditText emailField) {
    this.activity = activity;
    this.nameField = nameField;
    this.emailField = emailField;
  }

  @Override
  public void onClick(View view) {
    String name = nameField.getText().toString();
    String email = emailField.getText().toString();
    // Whitespace-only input counts as empty, but the untrimmed values are what get validated and
    // sent to the task.
    if (name.trim().isEmpty() || email.trim().isEmpty()) {
      Toast.makeText(activity, "Fill name and email to signup", Toast.LENGTH_LONG).show();
    } else {
      if (!EmailSignUpActivity.isValidEmail(email)) {
        Toast.makeText(activity, "Please enter a valid email address.", Toast.LENGTH_LONG).show();
      } else {
        // The broadcast goes out before the task is created, so receivers are told of the change
        // whether or not the sign-up later succeeds.
        Intent intent = new Intent("ACTION_LOGIN_STATUS_CHANGE");
        activity.sendBroadcast(intent);
        activity.progressBar.setVisibility(View.VISIBLE);
        SimpleEmailSignUpTask task =
            new SimpleEmailSignUpTask(
                AppPrefs.getEvent(activity), AppPrefs.getEdition(activity),
                email, name, activity, activity);
        // The activity is passed to the task twice, so it takes two of the task's roles.
        task.execute(new Object());
      }
    }
  }
}
