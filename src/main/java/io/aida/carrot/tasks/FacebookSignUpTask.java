/*
 * Signs an attendee up with Facebook profile data and an access token in the background, then
 * hands the outcome to a DataListener on the main thread. All inputs are fixed in the constructor.
 * When the device is offline, or when the service throws (the exception is logged), the listener
 * receives null.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.activities.DataListener;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.SignUpResult;
import io.aida.carrot.utils.NetworkChecker;

public class FacebookSignUpTask extends AsyncTask<Object, Void, SignUpResult> {

    private Context context;
    private DataListener listener;
    private final int eventId;
    private final String facebookId;
    private final String firstName;
    private final String lastName;
    private final String gender;
    private final AttendeeService dataService;

    private String email;
    private String accessToken;
    private int editionId;

    /**
     * Only stores the arguments and creates the service; no network work starts until execute.
     */
    public FacebookSignUpTask(int eventId, int editionId, String facebookId, String accessToken, String firstName, String lastName, String gender, String email, Context context, DataListener listener) {
        this.email = email;
        this.context = context;
        this.listener = listener;
        this.dataService = new AttendeeService(context);
        this.eventId = eventId;
        this.editionId = editionId;
        this.facebookId = facebookId;
        this.accessToken = accessToken;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
    }

    @Override
    protected SignUpResult doInBackground(Object... params) {
        return this.signUp(params);
    }

    @Override
    protected void onPostExecute(SignUpResult o) {
        this.onSignUpResult(o);
    }

    protected SignUpResult signUp(Object... params) {
        SignUpResult result = null;
        try {
            if (NetworkChecker.getInstance(context).isOnline()) {
                // Nothing is sent while offline, and the result then stays null.
                result = dataService.signUpWithFacebook(this.eventId, this.editionId, this.facebookId, this.accessToken, this.firstName, this.lastName, this.gender, this.email);
            }
        } catch (Exception ex) {
            Log.e("FacebookSignUp", "Error signing up", ex);
        }
        return result;
    }

    protected void onSignUpResult(SignUpResult result) {
        try {
            // Exceptions from onDataReady are caught and dropped without logging, unlike those in
            // signUp, which are logged.
            this.listener.onDataReady(result);
        } catch (Exception ignored) {}
    }

}
