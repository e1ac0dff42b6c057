/*
 * Full-screen entry screen that offers Facebook login, email sign-up, email login, an explanation
 * of why to log in, and a skip option. A Facebook login goes through FacebookLoginCallback to
 * requestUserInfo, which shows an overlay and asks the Graph API for the profile.
 * GraphUserCallback then runs the sign-up task, whose result comes back to onDataReady. The
 * CallbackManager receives the login outcome only because onActivityResult forwards to it. Every
 * failure path hides the overlay, logs out of Facebook and shows one generic error dialog.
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

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

import io.aida.carrot.activities.DataListener;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.services.SignUpResult;
import io.aida.carrot.services.daemons.BackgroundSoundService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.ThemeStyler;

import java.util.Arrays;

public class SocialSignInActivity extends Activity implements DataListener {

    private CallbackManager callbackManager;
    private Button signUpButton;
    private Button loginButton;
    private Button whyLoginButton;
    /**
     * Package-visible so GraphUserCallback can hide it when the profile request fails; it is shown
     * from requestUserInfo until a result arrives.
     */
    View overlayView;


    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.social_signin);

        signUpButton = (Button) findViewById(R.id.signup);
        loginButton = (Button) findViewById(R.id.login);
        whyLoginButton = (Button) findViewById(R.id.why_login);
        overlayView = findViewById(R.id.login_overlay);
        LoginButton signInFacebook = (LoginButton) findViewById(R.id.signin_facebook);
        Button skipButton = (Button) findViewById(R.id.skip_do);

        // Asks Facebook for the email read permission, so the profile response can include the
        // user's email.
        signInFacebook.setReadPermissions(Arrays.asList("email"));

        // Created before registerCallback below, which needs it; onActivityResult then feeds it
        // results for the rest of the activity's life.
        callbackManager = CallbackManager.Factory.create();

        signUpButton.setOnClickListener(new SocialSignUpClickListener(this));
        loginButton.setOnClickListener(new SocialEmailLoginClickListener(this));
        whyLoginButton.setOnClickListener(new SocialWhyLoginListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));

        // Callback registration
        signInFacebook.setReadPermissions("email");
        signInFacebook.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    void requestUserInfo(AccessToken accessToken) {
        // The overlay covers the screen while the profile request and the sign-up that follows are
        // running.
        overlayView.setVisibility(View.VISIBLE);
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphUserCallback(this, accessToken));
        Bundle parameters = new Bundle();
        // The Graph API returns only the fields named here, so any profile field GraphUserCallback
        // needs has to appear in this list.
        parameters.putString("fields", "id,first_name,last_name,email,gender");
        request.setParameters(parameters);
        // Returns at once; the profile arrives later in GraphUserCallback.onCompleted.
        request.executeAsync();
    }


    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackEvent(this, Analytics.SOCIAL_LOGIN, null, null);

        ThemeStyler themeHelper = new ThemeStyler(this);
        loginButton.setTextColor(themeHelper.getTextOnSecondaryColor());
        ((GradientDrawable)loginButton.getBackground()).setColor(themeHelper.getSecondaryColor());
        signUpButton.setTextColor(themeHelper.getTextOnSecondaryColor());
        ((GradientDrawable)signUpButton.getBackground()).setColor(themeHelper.getSecondaryColor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook SDK finish its login flow and call
        // FacebookLoginCallback; without this call no login outcome is delivered.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopService(new Intent(this, BackgroundSoundService.class));
    }


    @Override
    public void onDataReady(SignUpResult result) {
        // Only SUCCESS counts here; CONFLICT and every other result take the error path, unlike on
        // the email screens.
        if (result == SignUpResult.SUCCESS) {
            finish();
            startActivity(AppHelper.getHomeIntent(this));
        } else {
            overlayView.setVisibility(View.GONE);
            // Clearing the Facebook session means the next tap on the login button starts a fresh
            // login.
            LoginManager.getInstance().logOut();
            showErrorDialog();
        }
    }

    /**
     * Package-visible and shared with FacebookLoginCallback and GraphUserCallback, so every
     * failure shows the same dialog, and its OK button simply closes it.
     */
    final void showErrorDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Login")
                .setMessage("Something went wrong. Please Ensure your internet connection and try again")
                .setPositiveButton("OK", new AlertDismissListener(this))
                .show();

    }

}
