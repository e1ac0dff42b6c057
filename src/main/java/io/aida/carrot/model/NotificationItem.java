/*
 * Wraps one notification JSON object as a feed item: text, edition id, time, tags and an image URL
 * are read once at construction. The title and icon are fixed app resources rather than per-item
 * data, and compareTo orders feed items by time with the newest first.
 */
package io.aida.carrot.model;

import io.aida.carrot.Carrot;
import io.aida.carrot.comsnets2016.R;

import static io.aida.carrot.utils.JsonUtils.*;

import java.util.Date;

import org.json.JSONObject;

public class NotificationItem extends JsonModel implements Taggable, FeedItem
{
    private final String text;
    private final int editionId;
    private final Date time;
    private TagSet tags;
    private final String imageUrl;

    public NotificationItem(JSONObject jsonObject)
    {
        super(jsonObject.toString());
        this.text = getString(jsonObject, "text");
        this.editionId = getInteger(jsonObject, "edition_id");
        this.time = getDate(jsonObject, "time");
        this.tags = new TagSet(getString(jsonObject, "tags"));
        imageUrl = getString(jsonObject, "image_url");
    }

    @Override
    public Date getFeedTime()
    {
        return time;
    }

    @Override
    public String getText()
    {
        return text;
    }

    @Override
    public String getTitle()
    {
        // Looked up through the application context on each call, so it follows the app's current
        // string resources.
        return Carrot.getAppContext().getResources().getString(R.string.notifications_team_name);
    }

    @Override
    public int getIconResId()
    {
        return R.drawable.ic_launcher;
    }

    @Override
    public String getTypeName()
    {
        return "Notification";
    }

    public int getEditionId()
    {
        return editionId;
    }

    @Override
    public TagSet getTags()
    {
        return tags;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    // File name between the last '/' and the query string, if any
    public String getImageName()
    {
        // For example "img/a.png?v=2" first loses "?v=2", then everything up to and including the
        // last '/', leaving "a.png".
        return imageUrl != null ? imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    @Override
    public int compareTo(Object another)
    {
        // Any argument that is not a FeedItem raises a RuntimeException.
        if (!(another instanceof FeedItem))
            throw new RuntimeException("Incompatible comparison");

        FeedItem feedItem = (FeedItem) another;
        // Returns -1 when this item is later, so an ascending sort puts the newest first; e.g.
        // this at 10:00 and the other at 9:00 gives -1.
        return this.getFeedTime().equals(feedItem.getFeedTime()) ? 0
                : this.getFeedTime().before(feedItem.getFeedTime()) ? 1 : -1;
    }
}
