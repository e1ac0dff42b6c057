/*
 * Signs an attendee in with email and password in the background and hands the outcome to a
 * DataListener on the main thread. All inputs are fixed in the constructor. The listener receives
 * null when the device is offline or when the service throws, so it must handle a null result.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.activities.DataListener;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.SignUpResult;
import io.aida.carrot.utils.NetworkChecker;

public class EmailSignUpTask extends AsyncTask<Object, Void, SignUpResult> {

    private Context context;
    private DataListener listener;
    private final int id;
    private final String password;
    private final AttendeeService dataService;

    private String email;
    private int year;

    public EmailSignUpTask(int id, int year, String password, String email, Context context, DataListener listener) {
        this.year = year;
        this.email = email;
        this.context = context;
        this.listener = listener;
        this.dataService = new AttendeeService(context);
        this.id = id;
        this.password = password;
    }

    @Override
    protected SignUpResult doInBackground(Object... params) {
        return this.signUp(params);
    }

    @Override
    protected void onPostExecute(SignUpResult o) {
        this.onSignUpResult(o);
    }

    /**
     * The service is called only when online. An exception from it is logged under the EmailSignUp
     * tag and leaves the result null.
     */
    protected SignUpResult signUp(Object... params) {
        SignUpResult result = null;
        try {
            if (NetworkChecker.getInstance(context).isOnline()) {
                result = dataService.authWithEmail(this.id, year, password, this.email);
            }
        } catch (Exception ex) {
            Log.e("EmailSignUp", "Error signing up", ex);
        }
        return result;
    }

    protected void onSignUpResult(SignUpResult result) {
        try {
            // Any exception from the listener is caught and dropped without a log.
            this.listener.onDataReady(result);
        } catch (Exception ignored) {}
    }

}
