/*
 * Login button handler for EmailLoginActivity. A blank email is rejected with a toast. Otherwise
 * it broadcasts a login status change, shows the spinner, and runs EmailSignUpTask with the stored
 * event and edition, the email and AppHelper's email login pin; the activity serves as both
 * context and result listener.
 */
package io.aida.carrot.activities.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import io.aida.carrot.tasks.EmailSignUpTask;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

class EmailLoginClickListener implements View.OnClickListener {

    final EmailLoginActivity emailActivity;
    final EditText emailField;

    EmailLoginClickListener(EmailLoginActivity activity, EditText emailField) {
        emailActivity = activity;
        this.emailField = emailField;
    }

    @Override
    public void onClick(View view) {
        String email = emailField.getText().toString();

        // Trimming makes input of only spaces count as empty, but the untrimmed text is what gets
        // sent.
        if(email.trim().isEmpty()){
            Toast.makeText(emailActivity, "Fill email to login", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent("ACTION_LOGIN_STATUS_CHANGE");
        emailActivity.sendBroadcast(intent);
        emailActivity.progressBar.setVisibility(View.VISIBLE);
        new EmailSignUpTask(AppPrefs.getEvent(emailActivity),
                AppPrefs.getEdition(emailActivity), email, AppHelper.getEmailLoginPin(), emailActivity, emailActivity).execute(new Object());

    }
}
