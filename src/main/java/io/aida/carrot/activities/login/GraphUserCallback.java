/*
 * Completes the Facebook profile request for SocialSignInActivity. On success it reads the profile
 * fields from the returned JSON and runs FacebookSignUpTask with them, the access token and the
 * stored event and edition; the activity receives the result. On failure it hides the progress
 * overlay, logs out of Facebook and shows the error dialog.
 */
package io.aida.carrot.activities.login;

import android.view.View;

import com.facebook.AccessToken;
import com.facebook.GraphRequest.GraphJSONObjectCallback;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;

import io.aida.carrot.tasks.FacebookSignUpTask;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

class GraphUserCallback implements GraphJSONObjectCallback {

    final SocialSignInActivity activity;
    final AccessToken token;

    GraphUserCallback(SocialSignInActivity activity, AccessToken token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // Only the response error is checked here; what a field absent from the JSON turns into is
        // decided by JsonUtils.getString.
        if (response.getError() == null) {
            // Sign Up
            String fbid = JsonUtils.getString(object, "id");
            String firstName = JsonUtils.getString(object, "first_name");
            String middleName = JsonUtils.getString(object, "middle_name");
            String lastName = JsonUtils.getString(object, "last_name");
            String email = JsonUtils.getString(object, "email");
            // The overlay stays visible on this path; it is removed only when onDataReady reports
            // a failure, or when the activity finishes on success.
            new FacebookSignUpTask(AppPrefs.getEvent(activity), AppPrefs.getEdition(activity),
                    fbid, token.getToken(), firstName, lastName, JsonUtils.getString(object, "gender"), email, activity, activity).execute(new Object());
        } else {
            activity.overlayView.setVisibility(View.GONE);
            // Logging out clears the Facebook session, so the next attempt starts a fresh login
            // rather than reusing this token.
            LoginManager.getInstance().logOut();
            activity.showErrorDialog();
        }
    }
}
