/*
 * Stores a fetched quizzes JSON array for one edition and hands the tag-filtered list to a
 * ResultCallback with true. The callback runs after endTransaction, outside the transaction. If
 * save throws, the exception leaves onSuccess and the callback is never reached.
 */
package io.aida.carrot.services;

import io.aida.carrot.model.ItemList;
import io.aida.carrot.utils.EventServiceCallback;
import io.aida.carrot.utils.ResultCallback;

import org.apache.http.Header;
import org.json.JSONArray;

class QuizzesResponseHandler extends EventServiceCallback {

    final QuizService quizService;
    final int editionId;
    final ResultCallback callback;

    QuizzesResponseHandler(QuizService quizService, int editionId, ResultCallback callback) {
        this.quizService = quizService;
        this.editionId = editionId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray responseBody) {
        // This empty default is overwritten by save's result before it is used.
        ItemList responseQuizzes = new ItemList();
        try {
            quizService.quizDao.beginNonExclusiveTransaction();
            responseQuizzes = quizService.quizDao.save(editionId, responseBody);
            quizService.quizDao.setTransactionSuccessful();
        } finally {
            quizService.quizDao.endTransaction();
        }
        callback.onResult(true, quizService.buildQuizList(responseQuizzes));
    }
}
