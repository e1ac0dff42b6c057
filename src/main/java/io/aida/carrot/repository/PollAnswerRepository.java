/*
 * Stores the user's chosen option ids for each poll as a JSON array in poll_answers, with a dirty
 * flag for upload. save writes a row keyed by poll id and flags it dirty, getDirty returns every
 * unsent answer across editions, and markSynced clears the flag after sending. getPollIds reports
 * which polls have answers, and getByEditionAndPoll returns what was chosen. Answers are
 * QuizOptionIds objects built from the edition, the poll, the dirty flag and the parsed array.
 */
package io.aida.carrot.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.aida.carrot.model.QuizOptionIds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class PollAnswerRepository extends BaseRepository {

    /**
     * Read by index: 1 is edition_id, 2 is poll_id, 3 is the JSON value and 4 is dirty.
     */
    private static final String[] columns = new String[]{"id", "edition_id", "poll_id", "value", "dirty"};

    public PollAnswerRepository(Context context) {
        super(context);
    }

    /**
     * Returns each poll id that has a stored answer in the edition. The set collapses repeats, and
     * an edition with no answers gives an empty set.
     */
    public Set<Integer> getPollIds(int edition_id) {
        String where = String.format("%s=?", "edition_id");
        Cursor cursor = db.query("poll_answers", columns, where, new String[]{String.valueOf(edition_id)}, null, null, null);
        Set<Integer> ids = new HashSet<>();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ids.add(cursor.getInt(2));
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public QuizOptionIds getByEditionAndPoll(int edition_id, int poll_id) {
        String where = String.format("%s=? AND %s=?", "edition_id", "poll_id");
        Cursor cursor = db.query("poll_answers", columns, where, new String[]{String.valueOf(edition_id), String.valueOf(poll_id)}, null, null, null);
        try {
            // Two rows for one edition and poll are raised as an error instead of picking one.
            if (cursor.getCount() > 1) {
                throw new RuntimeException("More than one Attendee Item With the same id found");
            } else if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                String json = cursor.getString(3);
                try {
                    // The dirty flag comes from the row, so the caller can tell an unsent answer
                    // (1) from a sent one (0).
                    return new QuizOptionIds(edition_id, poll_id, cursor.getInt(4), new JSONArray(json));
                } catch (JSONException e) {
                    Log.e("PollAnswerRepository", "Error Parsing JSON value : " + json, e);
                    throw new RuntimeException(e);
                }
            } else {
                // null rather than an empty object means the poll has no answer yet, so callers
                // must check for it.
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    public QuizOptionIds save(int edition_id, int poll_id, String answersJson) {
        try {
            // Parsing up front means invalid JSON throws before any write. The returned answer
            // carries dirty 1 to match the stored row.
            QuizOptionIds answer = new QuizOptionIds(edition_id, poll_id, 1, new JSONArray(answersJson));
            ContentValues values = new ContentValues();
            values.put("edition_id", edition_id);
            values.put("poll_id", poll_id);
            values.put("value", answersJson);
            values.put("dirty", 1);
            // The row is found by poll id alone. Saving a poll that already has a row from another
            // edition overwrites that row, including its edition_id.
            if (exists(poll_id)) {
                Log.d("PollAnswerRepository", "Updating PollAnswer : " + poll_id);
                db.update("poll_answers", values, "poll_id=?", new String[]{String.valueOf(poll_id)});
                Log.d("PollAnswerRepository", "Updated PollAnswer : " + poll_id);
            } else {
                Log.d("PollAnswerRepository", "Creating PollAnswer : " + poll_id);
                db.insert("poll_answers", null, values);
                Log.d("PollAnswerRepository", "Created PollAnswer : " + poll_id);
            }
            return answer;
        } catch (Exception e) {
            Log.e("PollAnswerRepository", "Error When Creating/Updating PollAnswer" + answersJson, e);
            throw new RuntimeException(e);
        }
    }

    private boolean exists(int poll_id) {
        Cursor c = db.rawQuery("Select * from poll_answers where poll_id=?", new String[]{String.valueOf(poll_id)});
        boolean exists = (c.getCount() > 0);
        c.close();
        return exists;
    }

    /**
     * Not filtered by edition, so every dirty answer in the table is returned, each with the
     * edition and poll read from its own row.
     */
    public List<QuizOptionIds> getDirty() {
        try {
            Cursor cursor = db.query("poll_answers", columns, "DIRTY=1", null, null, null, null);
            List<QuizOptionIds> answers = new ArrayList<>();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String json = cursor.getString(3);
                    // If any row's JSON fails to parse, the whole call throws and no partial list
                    // is returned.
                    answers.add(new QuizOptionIds(cursor.getInt(1), cursor.getInt(2), cursor.getInt(4), new JSONArray(json)));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return answers;
        } catch (JSONException e) {
            Log.e("AttendeeItemRepository", "Error When getting Dirty PollAnswers", e);
            throw new RuntimeException(e);
        }
    }

    public void markSynced(QuizOptionIds answer) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);
        // Clears dirty on every row with this poll id, in any edition.
        String whereClause = "poll_id='" + answer.getPollId() + "'";
        db.update("poll_answers", values, whereClause, null);
    }
}
