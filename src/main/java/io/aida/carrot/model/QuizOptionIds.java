package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import static io.aida.carrot.utils.JsonUtils.*;

/**
 * Option ids chosen for one poll, read in array order. The array's JSON text is what gets
 * passed to JsonModel.
 */
public class QuizOptionIds extends JsonModel
{
    private final int editionId;
    private final int pollId;
    private final int dirty;
    private final List<Integer> optionIds;

    public QuizOptionIds(int editionId, int pollId, int dirty, JSONArray jsonArray)
    {
        super(jsonArray.toString());
        this.editionId = editionId;
        this.pollId = pollId;
        this.dirty = dirty;
        this.optionIds = new ArrayList<>();
        for (int k = 0; k < jsonArray.length(); k++)
        {
            this.optionIds.add(getIntegerAt(jsonArray, k));
        }
    }

    public int getPollId()
    {
        return pollId;
    }

    public List<Integer> getOptionIds()
    {
        return optionIds;
    }
}
