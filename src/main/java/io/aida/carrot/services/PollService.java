/*
 * Keeps an edition's polls and the device's poll answers in local repositories and exchanges them
 * with the server. fetchPolls downloads polls asynchronously; PollsResponseHandler stores them and
 * reports the tag-filtered list, and getPolls serves the stored copy with the same filter. Answers
 * are saved locally by savePollAnswer and later posted by savePollAnswersToCms. When
 * PollAnswerResponseHandler sees success, the answer is marked synced through storePollAnswer.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.repository.PollAnswerRepository;
import io.aida.carrot.repository.PollRepository;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.Poll;
import io.aida.carrot.model.PollList;
import io.aida.carrot.model.QuizOptionIds;
import io.aida.carrot.model.TagSet;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollService {

    /**
     * Package-private so PollsResponseHandler can save fetched polls in a transaction.
     */
    final PollRepository pollDao;
    private Context context;
    private final PollAnswerRepository pollAnswerDao;
    private final ApiClient httpClient;
    private AttendeeService accountStore;

    public PollService(Context context, boolean local) {
        this.context = context;
        this.pollDao = new PollRepository(context);
        this.pollAnswerDao = new PollAnswerRepository(context);
        this.accountStore = new AttendeeService(context);
        this.httpClient = new ApiClient(local);
    }

    public PollService(Context context) {
        this(context, true);
    }

    public void fetchPolls(int eventId, int editionId, final ValueCallback<PollList> callback) {
        // The three empty strings leave the paging parameters blank, giving
        // published_polls.json?after=&before=&count=.
        String url = "https://api.example"+String.format("/events/%s/editions/%s/published_polls.json?after=%s&before=%s&count=%s", eventId, editionId, "", "", "");

        Log.d("GetPollsForEdition", "Getting Polls : " + url);

        httpClient.get(context, url, null, null, new PollsResponseHandler(this, editionId, callback));
    }

    public PollList getPolls(int eventId, int editionId) {
        List<Poll> polls = pollDao.getByEdition(editionId);
        return buildPolls(polls);
    }

    /**
     * Stores the selected options in their toString form inside a transaction; the upload happens
     * separately in savePollAnswersToCms.
     */
    public void savePollAnswer(int eventId, int pollId, QuizOptionIds selectedOption) {
        try {
            pollAnswerDao.beginNonExclusiveTransaction();
            pollAnswerDao.save(eventId, pollId, selectedOption.toString());
            pollAnswerDao.setTransactionSuccessful();
        } finally {
            pollAnswerDao.endTransaction();
        }
    }

    public QuizOptionIds getPollAnswer(int eventId, int pollId) {
        return pollAnswerDao.getByEditionAndPoll(eventId, pollId);
    }

    public Set<Integer> getSelectedOptions(int eventId) {
        return this.pollAnswerDao.getPollIds(eventId);
    }

    /**
     * Returns the list of unsent answers read before any post. The posts are asynchronous, so this
     * list does not show which uploads succeeded. With a null login, the posts carry no auth
     * value.
     */
    public List<QuizOptionIds> savePollAnswersToCms(String login, String token, int eventId, int attractionId, String deviceId) {

        String authString = null;
        List<QuizOptionIds> unsent = getUnsentPollAnswers();
        if (login != null) {
            authString = "A:" + login + ":" + token;
        }
        try {
            if (unsent != null) {
                // Each answer becomes a body like {"options":[4,9],"device_id":...}, posted to a
                // URL such as /events/3/editions/12/polls/7/attendee_votes for event 3, attraction
                // 12 and poll 7.
                for (final QuizOptionIds pollAnswer : unsent) {

                    JSONObject paramObject = new JSONObject();
                    JSONArray array = new JSONArray();
                    for(Integer i : pollAnswer.getOptionIds()){
                        array.put(i);
                    }
                    paramObject.put("options", array);
                    paramObject.put("device_id", deviceId);

                    String answerUrl = "https://api.example" + String.format("/events/%s/editions/%s/polls/%d/attendee_votes", eventId, attractionId, pollAnswer.getPollId());
                    String json = paramObject.toString();

                    Log.d("savePollAnswerToCms", "Saving Attendee PollAnswer : " + answerUrl);

                    httpClient.post(context, answerUrl, authString, null, json,
                            new PollAnswerResponseHandler(this, answerUrl, pollAnswer));

                }
            }
        } catch (Exception e) {
            // The catch surrounds the whole loop, so an exception on one answer stops the
            // remaining answers from being posted in this call.
            Log.e("savePollAnswersToCms", "Error Saving", e);
        }
        return unsent;
    }

    /**
     * Package-private callback target for PollAnswerResponseHandler; marks one answer synced
     * inside its own transaction.
     */
    void storePollAnswer(QuizOptionIds pollAnswer) {
        try {
            pollAnswerDao.beginNonExclusiveTransaction();

            this.pollAnswerDao.markSynced(pollAnswer);

            pollAnswerDao.setTransactionSuccessful();
        } finally {
            pollAnswerDao.endTransaction();
        }
    }

    private List<QuizOptionIds> getUnsentPollAnswers() {
        return this.pollAnswerDao.getDirty();
    }

    /**
     * With nobody signed in, an empty TagSet is used; otherwise the attendee's tags are looked up
     * by login. TagSet.filterByTags then decides which polls stay.
     */
    PollList buildPolls(List<Poll> polls) {
        String currentLogin = AppPrefs.getIdentity(context);
        TagSet tags;
        if (currentLogin == null) {
            tags = new TagSet();
        } else {
            Attendee attendee = accountStore.findAttendee(currentLogin);
            tags = attendee.getTags();
        }
        List<Poll> relevant = TagSet.filterByTags(polls, tags);
        return new PollList(relevant);
    }
}
