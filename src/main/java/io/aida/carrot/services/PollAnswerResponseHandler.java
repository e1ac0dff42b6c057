/*
 * Receives the server reply to one poll vote posted by PollService.savePollAnswersToCms. A success
 * marks that stored answer synced through storePollAnswer. A failure is only logged and changes no
 * stored state, so the answer keeps whatever state it had before the upload.
 */
package io.aida.carrot.services;

import android.util.Log;

import io.aida.carrot.model.QuizOptionIds;
import io.aida.carrot.utils.EventServiceCallback;

import org.apache.http.Header;
import org.json.JSONObject;

class PollAnswerResponseHandler extends EventServiceCallback {

    final PollService pollService;
    final String answerUrl;
    final QuizOptionIds pollAnswer;

    PollAnswerResponseHandler(PollService pollService, String answerUrl, QuizOptionIds pollAnswer) {
        this.pollService = pollService;
        this.answerUrl = answerUrl;
        this.pollAnswer = pollAnswer;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d("savePollAnswersToCms", "Saved : " + answerUrl);
        pollService.storePollAnswer(pollAnswer);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.d("savePollAnswersToCms", "Error Saving : " + answerUrl);
    }
}
