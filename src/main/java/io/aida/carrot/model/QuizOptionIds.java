package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import static io.aida.carrot.utils.JsonUtils.*;

/**
 * Option ids chosen for one quiz question, read in array order. The array's JSON text is what gets
 * passed to JsonModel.
 */
public class QuizOptionIds extends JsonModel
{
    private final int id;
    private final int questionId;
    private final int attendeeId;
    private final List<Integer> optionIds;

    public QuizOptionIds(int id, int questionId, int attendeeId, JSONArray jsonArray)
    {
        super(jsonArray.toString());
        this.id = id;
        this.questionId = questionId;
        this.attendeeId = attendeeId;
        this.optionIds = new ArrayList<>();
        for (int k = 0; k < jsonArray.length(); k++)
        {
            this.optionIds.add(getIntegerAt(jsonArray, k));
        }
    }

    public int getQuestionId()
    {
        return questionId;
    }

    public List<Integer> getOptionIds()
    {
        return optionIds;
    }
}
