/*
 * Runs a phone-and-PIN sign-up off the main thread and hands the outcome to a DataListener.
 * doInBackground delegates to signUp, which checks connectivity and then calls
 * AttendeeService.authWithPhone. onPostExecute passes that result to onSignUpComplete on the UI
 * thread. All sign-up inputs are fixed in the constructor, so one instance serves one attempt; an
 * AsyncTask instance can be executed only once.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.activities.DataListener;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.services.SignUpResult;
import io.aida.carrot.utils.NetworkChecker;

/**
 * Signs up a user with the values given to the constructor; the execute params are ignored.
 */
public class PhonePinSignUpTask extends AsyncTask<Object, Void, SignUpResult> {
    private final AttendeeService signUpService;
    private Context context;
    private DataListener listener;

    private final String phone;
    private final int editionId;
    private final String pin;
    private final int eventId;

    public PhonePinSignUpTask(int eventId, int editionId, String phone, String pin, Context context, DataListener listener){
        this.editionId = editionId;
        this.pin = pin;
        this.context = context;
        this.listener=listener;
        // Built once per task from the same context that the connectivity check uses.
        this.signUpService = new AttendeeService(context);
        this.eventId = eventId;
        this.phone = phone;
    }

    @Override
    protected SignUpResult doInBackground(Object... params) {
        return signUp(params);
    }

    @Override
    protected void onPostExecute(SignUpResult result) {
        onSignUpComplete(result);
    }

    /**
     * When offline or on any error the result is null, and that null still reaches the listener.
     */
    protected SignUpResult signUp(Object ...params){
        SignUpResult result = null;

        try{
               // When offline, no request is made and result stays null.
               if(NetworkChecker.getInstance(context).isOnline()){

                   result = signUpService.authWithPhone(eventId, editionId, phone, pin );
               }
        }
        catch (Exception err){
            Log.e("EmailSignUp", "Error signing up", err);
        }

        return result;
    }



    /**
     * The listener must accept null. Anything it throws is swallowed without logging.
     */
    protected void onSignUpComplete(SignUpResult result) {
        try {
                // Runs on the UI thread because onPostExecute calls it, so the listener may touch
                // views directly.
                this.listener.onDataReady(result);
        }catch(Exception err){}
    }

}
