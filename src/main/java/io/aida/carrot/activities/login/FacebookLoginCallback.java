/*
 * Receives the Facebook login outcome for SocialSignInActivity. Success passes the access token to
 * requestUserInfo to fetch the profile. A cancelled login and an error both end in the same error
 * dialog, and an error is also logged with its exception.
 */
package io.aida.carrot.activities.login;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final SocialSignInActivity activity;

    FacebookLoginCallback(SocialSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        handleLoginResult(loginResult);
    }

    public void handleLoginResult(LoginResult loginResult) {
        activity.requestUserInfo(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        // A user cancelling is handled exactly like a failure, with the same dialog.
        activity.showErrorDialog();
    }

    @Override
    public void onError(FacebookException exception) {
        Log.e("SocialSignin", "fail", exception);
        activity.showErrorDialog();
    }
}
