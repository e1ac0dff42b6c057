/*
 * Signs up with just an email and a name for a given event and edition in the background, then
 * hands the outcome to a DataListener on the main thread. All inputs are fixed in the constructor.
 * The listener gets null when the device is offline or when the service throws; the exception is
 * logged under the same tag that EmailSignUpTask uses.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.activities.DataListener;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.SignUpResult;
import io.aida.carrot.utils.NetworkChecker;

public class SimpleEmailSignUpTask extends AsyncTask<Object, Void, SignUpResult> {

    private Context context;
    private final AttendeeService dataService;
    private DataListener listener;
    private final int eventId;
    private final int editionId;
    private final String email;
    private final String name;

    public SimpleEmailSignUpTask(int eventId, int editionId, String email, String name, Context context, DataListener listener) {
        this.context = context;
        this.listener = listener;
        this.dataService = new AttendeeService(context);
        this.eventId = eventId;
        this.editionId = editionId;
        this.email = email;
        this.name = name;
    }

    @Override
    protected SignUpResult doInBackground(Object... params) {
        return this.signUp(params);
    }

    @Override
    protected void onPostExecute(SignUpResult signUpResult) {
        this.onSignUpResult(signUpResult);
    }

    protected SignUpResult signUp(Object... params) {
        SignUpResult result = null;
        try {
            if (NetworkChecker.getInstance(context).isOnline()) {
                // Nothing is sent while offline, so the listener then receives null.
                result = dataService.signUpWithEmail(this.eventId, this.editionId, this.email, this.name);
            }
        } catch (Exception ex) {
            Log.e("EmailSignUp", "Error signing up", ex);
        }
        return result;
    }

    protected void onSignUpResult(SignUpResult result) {
        try {
            // Listener exceptions are caught and dropped without a log.
            this.listener.onDataReady(result);
        } catch (Exception ignored) {}
    }

}
