/*
 * Keeps one row per quiz attempt in quiz_answers: the answers given so far as a JSON array, a
 * dirty flag, a completed flag and the start time. createAnswer opens the row dirty and incomplete
 * with an empty array. appendValue then adds answers one at a time and marks the row dirty again,
 * and markCompleted sets the completed flag. findDirty returns only rows that are both dirty and
 * completed, so a row must be completed before findDirty reports it; markClean clears dirty
 * afterwards.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.QuizAnswer;
import io.aida.carrot.model.QuizSubmission;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class QuizAnswerRepository extends BaseRepository {
    /**
     * readList and findQuizIds read by these positions: quiz_id 2, value 3, dirty 4, is_completed
     * 5, start_time 6.
     */
    private static final String[] columns = {
            "id",
            "edition_id",
            "quiz_id",
            "value",
            "dirty",
            "is_completed",
            "start_time"
    };

    public QuizAnswerRepository(Context context) {
        super(context);
    }

    public QuizSubmission findAnswer(int editionId, int quizId) {
        String selectQuery = String.format("%s=? AND %s=?", "edition_id", "quiz_id");

        Cursor cursor = this.db.query("quiz_answers", columns, selectQuery, new String[]{String.valueOf(editionId), String.valueOf(quizId)}, null, null, null);
        List<QuizSubmission> quizSubmissions = readList(cursor);

        // When several rows match, only the first in cursor order is returned. null means no
        // attempt exists for that edition and quiz.
        if(!quizSubmissions.isEmpty()) {
            return quizSubmissions.get(0);
        }

        else {
            return null;
        }

    }

    public Set<Integer> findQuizIds(int editionId) {
        String selectQuery = String.format("%s=?", "edition_id");

        Cursor cursor = this.db.query("quiz_answers", columns, selectQuery, new String[]{String.valueOf(editionId)}, null, null, null);
        Set<Integer> quizIds = new HashSet<>();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while(!cursor.isAfterLast()) {
                    // Index 2 is quiz_id; the set drops duplicates when one quiz has several rows.
                    quizIds.add(cursor.getInt(2));
                    cursor.moveToNext();
                }

            }

            return quizIds;
        } finally {
            cursor.close();
        }
    }

    public QuizSubmission createAnswer(int editionId, int quiz_id) {
        Date startTime = new Date();
        ContentValues values = new ContentValues();
        values.put("edition_id", editionId);
        values.put("quiz_id", quiz_id);
        values.put("dirty", 1);
        values.put("is_completed", 0);
        // The same Date goes into the row, formatted with QuizSubmission.DATE_FORMAT, and into the
        // returned object, so both carry one start time.
        values.put("start_time", QuizSubmission.DATE_FORMAT.format(startTime));
        values.put("value", new JSONArray().toString());

        Log.d("QuizAnswerRepository", "Creating QuizAnswer : " + quiz_id);
        this.db.insert("quiz_answers", null, values);
        Log.d("QuizAnswerRepository", "Created QuizAnswer : " + quiz_id);

        return new QuizSubmission(editionId, quiz_id, 1, 0, startTime, new ArrayList<QuizAnswer>());
    }

    /**
     * Precondition: a row for the edition and quiz must already exist, for example from
     * createAnswer. Otherwise findAnswer returns null and the call fails with a RuntimeException.
     */
    public void appendValue(int editionId, int quizId, QuizAnswer quizAnswer) {
        try {
            QuizSubmission quizSubmission = findAnswer(editionId, quizId);
            ContentValues values = new ContentValues();
            values.put("edition_id", editionId);
            values.put("quiz_id", quizId);
            values.put("dirty", 1);
            // Rebuilds the full array from the stored submission and appends the new answer, so
            // the whole value is rewritten on each call. is_completed and start_time keep their
            // current values.
            JSONArray valueJson = quizSubmission.toJson();
            valueJson.put(quizAnswer.toJson());
            values.put("value", valueJson.toString());

            Log.d("QuizAnswerRepository", "Updating QuizAnswer : " + quizId);
            // The update matches on quiz_id alone, so rows for the same quiz under other editions
            // are rewritten too.
            this.db.update("quiz_answers", values, "quiz_id=?", new String[]{String.valueOf(quizId)});
            Log.d("QuizAnswerRepository", "Updating QuizAnswer : " + quizId);

        } catch (Exception exception) {
            Log.e("QuizAnswerRepository", String.format("Error When Creating QuizAnswer: %d %d %s", editionId, quizId, quizAnswer), exception);
            throw new RuntimeException(exception);
        }
    }

    public List<QuizSubmission> findDirty() {
        String selectQuery = String.format("%s=? AND %s=?", "dirty", "is_completed");

        Cursor cursor = this.db.query("quiz_answers", columns, selectQuery, new String[]{"1", "1"}, null, null, null);
        List<QuizSubmission> quizSubmissions = readList(cursor);

        return quizSubmissions;
    }

    public void markClean(QuizSubmission quizSubmission) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);
        // Clears dirty on every row with the submission's quiz id, whatever its edition.
        this.db.update("quiz_answers", values, "quiz_id='" + quizSubmission.getQuizId() + "'", null);
    }

    public void markCompleted(int quizId) {
        ContentValues values = new ContentValues();
        values.put("is_completed", 1);
        Log.d("QuizAnswerRepository", "Marking quiz as complete: " + quizId);
        this.db.update("quiz_answers", values, "quiz_id='" + quizId + "'", null);
        Log.d("QuizAnswerRepository", "Marked quiz as complete: " + quizId);
    }

    private List<QuizSubmission> readList(Cursor cursor) {
        List<QuizSubmission> quizSubmissions = new ArrayList<>();
        try {
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();

                while(!cursor.isAfterLast()) {
                    JSONArray value = new JSONArray(cursor.getString(3));
                    QuizSubmission quizSubmission = new QuizSubmission(
                            cursor.getInt(1),
                            cursor.getInt(2),
                            cursor.getInt(4),
                            cursor.getInt(5),
                            cursor.getString(6),
                            value
                    );
                    quizSubmissions.add(quizSubmission);
                    cursor.moveToNext();
                }
            }


        } catch (Exception exception) {
            Log.e("QuizAnswerRepository", "Error while reading list from cursor", exception);
        } finally {
            cursor.close();
        }

        return quizSubmissions;
    }
}
