/*
 * Posts question text for the given exhibitor id in the background and reports the outcome to a
 * QuestionsFragment. doInBackground returns false when offline or on any exception, and otherwise
 * returns the service's answer. showResult then runs on the main thread: on success it refreshes
 * the fragment and shows a success toast, and otherwise it hides the progress indicator and shows
 * a failure toast. The caller must pass the text as the first execute argument.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import io.aida.carrot.activities.agenda.QuestionsFragment;
import io.aida.carrot.services.TopicService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;

public class AddQuestionTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private final TopicService service;
    private final String exhibitorId;
    private QuestionsFragment callback;

    public AddQuestionTask(String exhibitorId, Context context, QuestionsFragment callback) {
        this.context = context;
        this.exhibitorId = exhibitorId;
        this.callback = callback;
        this.service = new TopicService(context);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Boolean result = false;
        // Being offline counts as failure without calling the service.
        if (!NetworkChecker.getInstance(context).isOnline())return result;
        try {
            // An empty params array throws here; the exception is logged and the task ends as
            // false.
            String text = params[0];
            String identity = AppPrefs.getIdentity(context);
            String token = AppPrefs.getToken(context);
            int eventId = AppPrefs.getEvent(context);
            int editionId = AppPrefs.getEdition(context);
            // Credentials, event and edition are read from preferences when the task runs, not in
            // the constructor.
            result = service.addTopic(identity, token, eventId, editionId, exhibitorId, text);
        } catch (Exception ex) {
            Log.e("AddTopicToSession", "Error adding topics to session", ex);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean o) {
        try {
            // Exceptions raised while updating the fragment or showing the toast are logged
            // instead of propagating.
            this.showResult(o);
        } catch (Exception ex) {
            Log.e("AddTopicToSession", "Post execute", ex);
        }
    }

    protected void showResult(Boolean result) {
        if (result) {
            callback.refresh();
            Toast.makeText(context, "Question Added", Toast.LENGTH_SHORT).show();
        } else {
            callback.hideProgress();
            Toast.makeText(context, "Unable to add question.", Toast.LENGTH_SHORT).show();
        }
    }

}
