/*
 * A comparable list of polls that can start empty, wrap a given list, or be parsed from JSON.
 */
package io.aida.carrot.model;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import static io.aida.carrot.utils.JsonUtils.*;

public class PollList extends ComparableList<Poll>
{
    public PollList()
    { }

    public PollList(JSONArray jsonArray)
    {
        int n = jsonArray.length();
        for (int k = 0; k < n; k++)
            this.add(new Poll(getJsonObjectAt(jsonArray, k)));
        // Sorted by Poll.compareTo right after parsing, so the newest poll comes first.
        Collections.sort(this);
    }

    public PollList(List<Poll> polls)
    {
        super(polls);
    }
}
