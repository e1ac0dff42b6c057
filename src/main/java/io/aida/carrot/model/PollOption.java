/*
 * Holds one poll option's id, text and vote count as read from JSON; the count is the only field
 * that can change.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import static io.aida.carrot.utils.JsonUtils.*;

public class PollOption extends JsonModel
{
    private final int id;
    private final String text;
    private int votesCount;

    public PollOption(JSONObject jsonObject)
    {
        super(jsonObject.toString());
        this.id = getInteger(jsonObject, "id");
        this.text = getString(jsonObject, "text");
        // Read from attendee_votes_count; setVotesCount replaces it in memory without changing the
        // JSON string passed to the superclass.
        this.votesCount = getInteger(jsonObject, "attendee_votes_count");
    }

    public int getId()
    {
        return id;
    }

    public String getText()
    {
        return text;
    }

    public int getVotesCount()
    {
        return votesCount;
    }

    public void setVotesCount(int votesCount)
    {
        this.votesCount = votesCount;
    }
}
