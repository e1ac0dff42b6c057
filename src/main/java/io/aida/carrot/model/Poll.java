/*
 * Parses a poll from JSON: id, title, description, time, tags and an ordered list of PollOption
 * built from the options array. As a feed item it shows its title as the text, the fixed label
 * "Poll" as the title and a poll icon. compareTo orders feed items newest first by time.
 */
package io.aida.carrot.model;

import io.aida.carrot.comsnets2016.R;

import static io.aida.carrot.utils.JsonUtils.*;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Poll extends JsonModel implements Taggable, FeedItem
{
    private final int id;
    private final String title;
    private final String description;
    private final Date time;
    private final TagSet tags;
    private final List<PollOption> options;

    public Poll(JSONObject jsonObject)
    {
        super(jsonObject.toString());
        this.id = getInteger(jsonObject, "id");
        this.title = getString(jsonObject, "title");
        this.description = getString(jsonObject, "description");
        this.time = getDate(jsonObject, "time");
        JSONArray optionList = getJsonArray(jsonObject, "options");
        this.tags = new TagSet(getString(jsonObject, "tags"));
        this.options = new ArrayList<>();
        // One PollOption per array element, kept in the JSON order.
        for (int k = 0; k < optionList.length(); k++)
        {
            options.add(new PollOption(getJsonObjectAt(optionList, k)));
        }
    }

    public int getId()
    {
        return id;
    }

    /**
     * getTitle returns the fixed label, so the poll's own title is read here or through getText.
     */
    public String getPollTitle()
    {
        return title;
    }

    public Date getTime()
    {
        return time;
    }

    public List<PollOption> getOptions()
    {
        return options;
    }

    @Override
    public TagSet getTags()
    {
        return tags;
    }

    @Override
    public Date getFeedTime()
    {
        return time;
    }

    @Override
    public String getText()
    {
        return title;
    }

    @Override
    public String getTitle()
    {
        return "Poll";
    }

    @Override
    public int getIconResId()
    {
        return R.drawable.polls_timeline;
    }

    @Override
    public String getTypeName()
    {
        return "Poll";
    }

    @Override
    public int compareTo(Object another)
    {
        if (!(another instanceof FeedItem))
            throw new RuntimeException("Incompatible comparison");

        FeedItem feedItem = (FeedItem) another;
        // Equal times give 0; otherwise a time earlier than the other's gives 1, so a sort puts
        // later items first, e.g. this at 9:00 and the other at 10:00 yields 1.
        return this.getFeedTime().equals(feedItem.getFeedTime()) ? 0
                : this.getFeedTime().before(feedItem.getFeedTime()) ? 1 : -1;
    }
}
