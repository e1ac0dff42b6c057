/*
 * Manages an edition's quizzes and the device's answers to them. fetchQuizzes downloads quizzes
 * asynchronously and QuizzesResponseHandler stores them, while getQuizzes reads the stored copy;
 * both filter by the attendee's tags. An answer record passes through loadQuiz, saveAnswer and
 * completeQuiz in the local store. submitQuizAnswers posts only records that are both completed
 * and returned by findDirty. A successful post comes back through QuizAnswerResponseHandler to
 * saveQuiz, which marks the record clean.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import io.aida.carrot.repository.QuizAnswerRepository;
import io.aida.carrot.repository.QuizRepository;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.ItemList;
import io.aida.carrot.model.Quiz;
import io.aida.carrot.model.QuizAnswer;
import io.aida.carrot.model.QuizSubmission;
import io.aida.carrot.model.TagSet;
import io.aida.carrot.utils.ApiClient;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ResultCallback;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizService {

    /**
     * Package-private so QuizzesResponseHandler can save fetched quizzes.
     */
    final QuizRepository quizDao;
    private final Context context;
    private QuizAnswerRepository quizAnswerDao;
    private ApiClient httpClient;
    private AttendeeService accountStore;

    public QuizService(Context context) {
        this(context, true);
    }

    public QuizService(Context context, boolean local) {
        this.context = context;
        this.quizDao = new QuizRepository(context);
        this.quizAnswerDao = new QuizAnswerRepository(context);
        this.httpClient = new ApiClient(local);
        this.accountStore = new AttendeeService(context);
    }

    public void fetchQuizzes(int eventId, int editionId, final ResultCallback<ItemList> callback) {
        String url = "https://api.example" + String.format("/events/%s/editions/%s/published_quizzes.json?after=%s&before=%s&count=%s", eventId, editionId, "", "", "");

        Log.d("GetQuizzes", "Getting Quiz : " + url);

        httpClient.get(context, url, null, null, new QuizzesResponseHandler(this, editionId, callback));
    }

    /**
     * Scans the stored submission's answers in order and returns the first whose question id
     * matches, or null when none does.
     */
    public QuizAnswer findAnswer(int editionId, int quizId, int questionId) {
        for (QuizAnswer q : getQuiz(editionId, quizId).getAnswers()) {
            if (q.getQuestionId() == questionId) {
                return q;
            }
        }

        return null;
    }

    /**
     * Appends the answer to the stored submission inside a transaction; this does not mark the
     * quiz completed.
     */
    public void saveAnswer(int editionId, int quizId, QuizAnswer quizAnswer) {
        try {
            quizAnswerDao.beginNonExclusiveTransaction();

            quizAnswerDao.appendValue(editionId, quizId, quizAnswer);

            quizAnswerDao.setTransactionSuccessful();
        } finally {
            quizAnswerDao.endTransaction();
        }
    }

    public ItemList getQuizzes(int eventId, int editionId) {
        List<Quiz> quizzes = quizDao.findByEditionId(editionId);
        return buildQuizList(quizzes);
    }

    /**
     * Must be called before submitQuizAnswers for this quiz to be posted, because incomplete
     * submissions are skipped.
     */
    public void completeQuiz(int quizId) {
        try {
            quizAnswerDao.beginNonExclusiveTransaction();

            quizAnswerDao.markCompleted(quizId);

            quizAnswerDao.setTransactionSuccessful();
        } finally {
            quizAnswerDao.endTransaction();
        }
    }

    public QuizSubmission getQuiz(int editionId, int quizId) {
        return quizAnswerDao.findAnswer(editionId, quizId);
    }

    public Set<Integer> getCompletedQuizIds(int editionId) {
        return quizAnswerDao.findQuizIds(editionId);
    }

    /**
     * Creates the answer record through the repository inside a transaction and returns it.
     */
    public QuizSubmission loadQuiz(int editionId, int quizId) {
        try {
            quizAnswerDao.beginNonExclusiveTransaction();

            QuizSubmission answers = quizAnswerDao.createAnswer(editionId, quizId);

            quizAnswerDao.setTransactionSuccessful();

            return answers;
        } finally {
            quizAnswerDao.endTransaction();
        }
    }

    /**
     * Posts asynchronously and returns at once; a null login sends the posts with no auth value.
     * Unlike the poll upload there is no catch here, so an exception propagates to the caller.
     */
    public void submitQuizAnswers(String login, String authToken, int eventId, String deviceId) {

        List<QuizSubmission> unsent = getUnsentQuizzes();

        String authString = null;
        if (login != null) {
            authString = "A:" + login + ":" + authToken;
        }
        for (final QuizSubmission quizSubmission : unsent) {
            // Incomplete submissions are skipped and left as they are.
            if (!quizSubmission.isCompleted()) {
                continue;
            }

            // Event 3, edition 12 and quiz 5 give
            // "/events/3/editions/12/quizzes/5/attendee_quiz_answers". All three values must be
            // integers for %d.
            final String answerUrl = "https://api.example" + String.format("/events/%d/editions/%d/quizzes/%d/attendee_quiz_answers", eventId, quizSubmission.getEditionId(), quizSubmission.getQuizId());
            String json = buildAnswerJson(deviceId, quizSubmission);

            httpClient.post(context, answerUrl, authString, null, json,
                    new QuizAnswerResponseHandler(this, quizSubmission));
        }
    }

    /**
     * Called from QuizAnswerResponseHandler; unlike the other writes in this class, it runs
     * without a transaction.
     */
    void saveQuiz(QuizSubmission quiz) {
        quizAnswerDao.markClean(quiz);
    }

    /**
     * The body is {"device_identity":...,"quiz_answers":...}. If serializing fails, the error is
     * logged and whatever was already put is sent, which is at least an empty object.
     */
    private String buildAnswerJson(String deviceId, QuizSubmission quizSubmission) {
        JSONObject result = new JSONObject();
        try {
            result.put("device_identity", deviceId);
            result.put("quiz_answers", quizSubmission.toJson());
        } catch (JSONException e) {
            Log.e("QuizzesService", "Error json serializing quiz answers");
        }
        return result.toString();
    }

    private List<QuizSubmission> getUnsentQuizzes() {
        return quizAnswerDao.findDirty();
    }

    /**
     * Package-private so QuizzesResponseHandler can filter freshly saved quizzes with the same tag
     * rule that getQuizzes uses.
     */
    ItemList buildQuizList(List<Quiz> quizzes) {

        String login = AppPrefs.getIdentity(context);

        TagSet tags;
        if (login == null) {
            tags = new TagSet();
        } else {
            Attendee attendee = accountStore.findAttendee(login);
            tags = attendee.getTags();
        }
        List<Quiz> relevant = TagSet.filterByTags(quizzes, tags);
        return new ItemList(relevant);
    }
}
