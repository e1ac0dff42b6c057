/*
 * Fetches a ScheduleItemList for one string argument on a background thread and hands it to a
 * QuestionsFragment on the UI thread. loadTopics reads the stored identity, token, event and
 * edition and calls TopicService only when online; publishTopics then always hides the fragment's
 * progress indicator and passes the list on only when one arrived.
 */
package io.aida.carrot.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.aida.carrot.activities.agenda.QuestionsFragment;
import io.aida.carrot.model.ScheduleItemList;
import io.aida.carrot.services.TopicService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.NetworkChecker;

public class GetTopicsForSessionTask extends AsyncTask<String, Void, ScheduleItemList>{

    private Context context;
    private QuestionsFragment callback;
    private final TopicService topicService;

    public GetTopicsForSessionTask(Context context, QuestionsFragment callback){
        this.context=context;
        this.callback=callback;
        topicService=new TopicService(context);
    }

    @Override
    protected ScheduleItemList doInBackground(String... params) {
        return loadTopics(params);
    }


    @Override
    protected void onPostExecute(ScheduleItemList scheduleItemList) {
       publishTopics(scheduleItemList);
    }

    /**
     * Returns null when offline or when any step throws, including an empty params array;
     * publishTopics treats that null as nothing to show.
     */
    protected ScheduleItemList loadTopics(String ... params){
        ScheduleItemList items = null;

        try{
               if(NetworkChecker.getInstance(context).isOnline()){
                   String identity=AppPrefs.getIdentity(context);
                   String token=AppPrefs.getToken(context);
                   int eventId=AppPrefs.getEvent(context);
                   int edition=AppPrefs.getEdition(context);

                   items=topicService.fetchTopics(identity,token, eventId, edition, params[0]);
               }
        }
        catch (Exception err){
            Log.e("GetTopicsForSession", "Error fetching topics for session", err);
        }

        return items;
    }



    protected void publishTopics(ScheduleItemList scheduleItemList){
        // hideProgress runs before the null check so the indicator clears on failure as well as on
        // success.
        try{
            callback.hideProgress();
            if(scheduleItemList!=null){
                    callback.setQuestions(scheduleItemList);
            }
        }
        catch (Exception err){
            Log.e("GetTopicsForSession","Error post execute", err);
        }
    }
}
