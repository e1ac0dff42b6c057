/*
 * Records one attempt at a quiz: edition and quiz ids, a dirty flag, a status code, the submission
 * time and the answers. It can be rebuilt from stored values, with the time as text and the
 * answers as a JSON array, or made directly from a Date and a list of answers.
 */
package io.aida.carrot.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import static io.aida.carrot.utils.JsonUtils.*;

public class QuizSubmission implements Serializable
{
    /**
     * The pattern has no milliseconds or zone offset, so text is read as a time in the device's
     * default time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final int editionId;
    private final int quizId;
    private final int dirty;
    private final int status;
    private final Date submittedAt;
    private final List<QuizAnswer> answers;

    public QuizSubmission(int editionId, int quizId, int dirty, int status, String submittedAt, JSONArray jsonArray) throws ParseException
    {
        this.editionId = editionId;
        this.quizId = quizId;
        this.dirty = dirty;
        this.status = status;
        // Text that does not fit the pattern makes the constructor throw ParseException to its
        // caller before any answer is read.
        this.submittedAt = DATE_FORMAT.parse(submittedAt);

        this.answers = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++)
            this.answers.add(new QuizAnswer(getJsonObjectAt(jsonArray, i)));
    }

    /**
     * The given list is stored itself, not copied, so later changes to it show through getAnswers.
     */
    public QuizSubmission(int editionId, int quizId, int dirty, int status, Date submittedAt, List<QuizAnswer> answers)
    {
        this.editionId = editionId;
        this.quizId = quizId;
        this.dirty = dirty;
        this.status = status;
        this.submittedAt = submittedAt;
        this.answers = answers;
    }

    public int getEditionId()
    {
        return editionId;
    }

    public int getQuizId()
    {
        return quizId;
    }

    public boolean isCompleted()
    {
        // Only status 1 counts as completed; any other value, including 0 or negative codes, reads
        // as not completed.
        return status == 1;
    }

    public Date getSubmittedAt()
    {
        return submittedAt;
    }

    public List<QuizAnswer> getAnswers()
    {
        return answers;
    }

    /**
     * Only the answers are written out; editionId, quizId, status and submittedAt are left out.
     */
    public JSONArray toJson() throws JSONException
    {
        JSONArray jsonArray = new JSONArray();
        for (QuizAnswer quizAnswer : answers)
            jsonArray.put(quizAnswer.toJson());
        return jsonArray;
    }
}
