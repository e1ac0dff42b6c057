/*
 * Parses a tweet from JSON (text, user and created_at) and shows it as a timeline entry. The title
 * is the user prefixed with "@" and the feed time is the creation time. A creation time that
 * cannot be parsed makes construction fail, so every Tweet object holds a parsed date.
 */
package io.aida.carrot.model;

import io.aida.carrot.comsnets2016.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class Tweet extends JsonModel implements FeedItem {
    private final String text;
    private final String user;
    private final Date createdAt;

    public Tweet(JSONObject object) {
        super(object.toString());
        this.text = JsonUtils.getString(object, "text");
        this.user = JsonUtils.getString(object, "user");
        // The pattern expects English day and month names, a numeric zone offset and a four-digit
        // year at the end. Locale.US makes the names parse the same on any device.
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss Z yyyy", Locale.US);
        try {
            this.createdAt = format.parse(JsonUtils.getString(object, "created_at"));
        } catch (ParseException e) {
            // ParseException is checked, so it is wrapped in an unchecked exception. This lets the
            // constructor avoid declaring it.
            throw new RuntimeException(e);
        }
    }

    /*
        <h> Implement FeedItem interface
     */

    @Override
    public Date getFeedTime() {
        return createdAt;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public String getTitle() {
        // For a user value "conf", the title is "@conf". A null user gives "@null".
        return "@" + user;
    }

    @Override
    public int getIconResId() {
        return R.drawable.twitter_circle;
    }

    @Override
    public String getTypeName() {
        return "Tweet";
    }


    @Override
    public int compareTo(Object other) {
        if (!(other instanceof FeedItem)) {
            throw new RuntimeException("Incompatible comparison");
        }

        FeedItem that = (FeedItem) other;
        // Newest first: a tweet created later than the other item returns -1 and comes ahead of
        // it.
        return this.getFeedTime().equals(that.getFeedTime())
                ? 0
                : this.getFeedTime().before(that.getFeedTime())
                ? 1
                : -1;
    }

    /*
        </h> Implement FeedItem interface
     */

}
