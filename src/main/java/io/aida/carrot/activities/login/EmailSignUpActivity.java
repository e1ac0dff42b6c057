/*
 * Full-screen sign-up form taking a name and an email. EmailSignUpClickListener starts the
 * request, and this activity, acting as the DataListener, handles the SignUpResult in onDataReady.
 * Success closes the form and opens home. CONFLICT means the email is already registered and tells
 * the user to log in; anything else shows a connectivity error. Unlike the login screens, it
 * applies no theme colours and does not stop the sound service on pause.
 */
package io.aida.carrot.activities.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import io.aida.carrot.activities.DataListener;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.SignUpResult;
import io.aida.carrot.utils.AppHelper;

public class EmailSignUpActivity extends Activity implements DataListener {

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.email_signup);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        Button cancelButton = (Button) findViewById(R.id.signup_cancel);
        EditText nameField = (EditText) findViewById(R.id.signup_name);
        EditText emailField = (EditText) findViewById(R.id.signup_email);
        Button signUpButton = (Button) findViewById(R.id.signup_do);

        progressBar.setVisibility(View.INVISIBLE);

        cancelButton.setOnClickListener(new EmailSignUpBackListener(this));
        signUpButton.setOnClickListener(new EmailSignUpClickListener(this, nameField, emailField));
    }

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target)
                && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    @Override
    public void onDataReady(SignUpResult result) {
        // Hidden first, so the spinner stops in every branch below.
        progressBar.setVisibility(View.INVISIBLE);

        if (result == SignUpResult.SUCCESS) {
            // finish() only schedules the close, so the home activity still starts, and this form
            // is dropped from the back stack.
            finish();
            startActivity(AppHelper.getHomeIntent(this));
        } else if (result == SignUpResult.CONFLICT) {
            new AlertDialog.Builder(this)
                    .setTitle("Email already Exist")
                    .setMessage("Please Login to continue")
                    .setPositiveButton("OK", new EmailSignUpDialogListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Ouch")
                    .setMessage("Something went wrong. Please Ensure your internet connection and try again")
                    .setPositiveButton("OK", new EmailSignUpAlertListener(this))
                    .show();
        }
    }


}
