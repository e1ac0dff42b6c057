/*
 * On a successful reply to one quiz submission, asks QuizService to mark that submission clean. No
 * failure method is overridden here, so a failed post does not mark the submission.
 */
package io.aida.carrot.services;

import io.aida.carrot.model.QuizSubmission;
import io.aida.carrot.utils.EventServiceCallback;

import org.apache.http.Header;
import org.json.JSONObject;

class QuizAnswerResponseHandler extends EventServiceCallback {

    final QuizService quizService;
    final QuizSubmission quiz;

    QuizAnswerResponseHandler(QuizService quizService, QuizSubmission quiz) {
        this.quizService = quizService;
        this.quiz = quiz;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        quizService.saveQuiz(quiz);
    }
}
