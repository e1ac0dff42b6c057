package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import io.aida.carrot.tasks.SimpleEmailSignUpTask;
import io.aida.carrot.utils.AppPrefs;

class EmailSignUpClickListener implements View.OnClickListener {
  final EmailSignUpActivity activity;
  final EditText emailField;
  final EditText nameField;

  EmailSignUpClickListener(EmailSignUpActivity activity, EditText emailField, EditText nameField) {
    this.activity = activity;
    this.emailField = emailField;
    this.nameField = nameField;
  }

  @Override
  public void onClick(View view) {
    String email = emailField.getText().toString();
    String name = nameField.getText().toString();
    // Both fields must hold more than whitespace. The untrimmed values are sent.
    if (email.trim().isEmpty() || name.trim().isEmpty()) {
      Toast.makeText(activity, "Fill name and email to signup", Toast.LENGTH_LONG).show();
    } else {
      if (!EmailSignUpActivity.isValidEmail(name)) {
        Toast.makeText(activity, "Please enter a valid email address.", Toast.LENGTH_LONG).show();
      } else {
        // Listeners are told the login state is changing before the task starts. The progress bar
        // is shown while the task runs.
        Intent intent = new Intent("ACTION_LOGIN_STATUS_CHANGE");
        activity.sendBroadcast(intent);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Note the argument order: the name comes before the email here.
        SimpleEmailSignUpTask task =
            new SimpleEmailSignUpTask(
                AppPrefs.getEvent(activity), AppPrefs.getEdition(activity),
                name, email, activity, activity);
        task.execute(new Object());
      }
    }
  }
}
