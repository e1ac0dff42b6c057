/*
 * Turns one post JSON object into a feed item whose author is an Attendee built from the nested
 * attendee object. The post's title and tags come from that Attendee, while its text and time come
 * from the post itself. The time may be absent and is then left null.
 */
package io.aida.carrot.model;

import io.aida.carrot.comsnets2016.R;

import static io.aida.carrot.utils.JsonUtils.*;

import java.util.Date;

import org.json.JSONObject;

public class Post extends JsonModel implements Taggable, FeedItem
{
    private final String text;
    private final Date time;
    private final Attendee attendee;
    
    public Post(JSONObject jsonObject)
    {
        super(jsonObject.toString());
        this.text = getString(jsonObject, "text");
        // The time string is checked first, so a missing time leaves time null instead of being
        // handed to getDate.
        if (getString(jsonObject, "time") != null)
            this.time = getDate(jsonObject, "time");
        else
            this.time = null;

        JSONObject attendeeObject = getJsonObject(jsonObject, "attendee");
        if (attendeeObject != null) {
            String attendeeId = getString(attendeeObject, "id");
            String firstName = getString(attendeeObject, "first_name");
            String lastName = getString(attendeeObject, "last_name");
            String fb_id = getString(attendeeObject, "fb_id");
            String tags = getString(attendeeObject, "tags");
            // Only id, names, fb_id and tags come from the nested object; every other profile
            // field is passed as an empty string.
            this.attendee = new Attendee(attendeeId, firstName, lastName, "", "", "", "", "", "", fb_id, "", "", "", "", tags);
        } else {
            // Without an attendee object the author has empty id and names, so getTitle gives an
            // empty display name.
            this.attendee = new Attendee("", "", "");
        }

    }

    public Attendee getAttendee()
    {
        return attendee;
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
        return attendee.getDisplayName();
    }

    @Override
    public int getIconResId()
    {
        return R.drawable.profile_timeline;
    }

    @Override
    public String getTypeName()
    {
        return "Post";
    }

    @Override
    public TagSet getTags()
    {
        // Tags are the author's, parsed from the nested attendee's tags string; the post carries
        // none of its own.
        return attendee.getTags();
    }

    @Override
    public int compareTo(Object another)
    {
        if (!(another instanceof FeedItem))
            throw new RuntimeException("Incompatible comparison");

        FeedItem feedItem = (FeedItem)another;
        // A post without a time sorts after every timed item; two such posts compare as 0.
        if (this.getFeedTime() == null || feedItem.getFeedTime() == null)
            return this.getFeedTime() == feedItem.getFeedTime() ? 0 : this.getFeedTime() == null ? 1 : -1;
        return this.getFeedTime().equals(feedItem.getFeedTime()) ? 0
                : this.getFeedTime().before(feedItem.getFeedTime()) ? 1 : -1;
    }
}
