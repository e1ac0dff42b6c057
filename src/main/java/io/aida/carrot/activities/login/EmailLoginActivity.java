/*
 * Full-screen email login screen. The login button runs a sign-up task through
 * EmailLoginClickListener, and the task reports back through onDataReady, since this activity is
 * the DataListener. On success the screen finishes and opens home. A CONFLICT result means the
 * email is unknown and prompts a sign-up; any other result shows a connectivity error. Theme
 * colours are reapplied on every resume, and the background sound service is stopped whenever the
 * screen pauses.
 */
package io.aida.carrot.activities.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import io.aida.carrot.activities.DataListener;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.SignUpResult;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.ThemeStyler;

public class EmailLoginActivity extends Activity implements DataListener {

    ProgressBar progressBar;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them after the
        // content is added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.email_login);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        Button cancelButton = (Button) findViewById(R.id.login_cancel);
        EditText emailField = (EditText) findViewById(R.id.login_email);
        loginButton = (Button) findViewById(R.id.login_do);

        // The spinner starts hidden; the click listener shows it while a request runs, and
        // onDataReady hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        cancelButton.setOnClickListener(new EmailLoginCancelListener(this));

        loginButton.setOnClickListener(new EmailLoginClickListener(this, emailField));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeStyler themeHelper = new ThemeStyler(this);
        // Running in onResume reapplies the current ThemeStyler colours every time the screen
        // returns to the foreground; the cast below needs the button background to be a
        // GradientDrawable.
        loginButton.setTextColor(themeHelper.getTextOnSecondaryColor());
        ((GradientDrawable)loginButton.getBackground()).setColor(themeHelper.getSecondaryColor());
    }


    @Override
    public void onDataReady(SignUpResult result) {
        // Hidden before branching, so the spinner stops whatever the outcome.
        progressBar.setVisibility(View.INVISIBLE);

        if (result == SignUpResult.SUCCESS) {
            // finish() only schedules the close, so home still starts, and this screen is gone
            // from the back stack when the user presses Back.
            finish();
            startActivity(AppHelper.getHomeIntent(this));
        } else if (result == SignUpResult.CONFLICT) {
            new AlertDialog.Builder(this)
                    .setTitle("Email Does not Exist")
                    .setMessage("Please Sign Up to continue")
                    .setPositiveButton("OK", new EmailLoginDialogListener(this))
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Ouch")
                    .setMessage("Something went wrong. Please Ensure your internet connection and try again")
                    .setPositiveButton("OK", new EmailLoginAlertListener(this))
                    .show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping BackgroundSoundService here ends its sound as soon as this screen leaves the
        // foreground; stopping a service that is not running has no effect.
        stopService(new Intent(this, BackgroundSoundService.class));

    }

}
