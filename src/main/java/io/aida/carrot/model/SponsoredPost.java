/*
 * Parses a sponsored post from JSON and shows it as a timeline entry. Its name is the title, its
 * message is the text, and its own time is the feed time. Tags come from one text field parsed
 * into a TagSet. The image and logo URLs also give bare file names. Ordering follows the same
 * newest-first rule as the other feed items.
 */
package io.aida.carrot.model;

import io.aida.carrot.comsnets2016.R;

import java.util.Date;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class SponsoredPost extends JsonModel implements Taggable, FeedItem {

    private final int id;
    private final String actionText;
    private final String actionUrl;
    private final String imageUrl;
    private final String logoUrl;
    private final Date time;
    private final TagSet tags;
    private final String name;
    private final String message;

    public SponsoredPost(JSONObject object) {
        super(object.toString());
        this.id = JsonUtils.getInteger(object, "id");
        this.actionText = JsonUtils.getString(object, "action_text");
        this.actionUrl = JsonUtils.getString(object, "action_url");
        this.name = JsonUtils.getString(object, "name");
        this.message = JsonUtils.getString(object, "message");
        this.imageUrl = JsonUtils.getString(object, "image_url");
        this.logoUrl = JsonUtils.getString(object, "logo_url");
        // Unlike Complaint and UserImage, there is no fallback to the current time here. The feed
        // time is whatever JsonUtils.getDate returns for "time".
        this.time = JsonUtils.getDate(object, "time");
        // The raw "tags" text is handed to TagSet as is. getTags returns this same instance.
        this.tags = new TagSet(JsonUtils.getString(object, "tags"));
    }

    public int getId() {
        return id;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Same rule as the image name: the text after the last '/' and before any '?', or null for a
     * null URL.
     */
    public String getLogoFileName() {
        return logoUrl != null ? logoUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    public String getImageFileName() {
        // For ".../img/banner.png?v=2", the first replace drops "?v=2" and the second drops
        // everything up to the last "/", leaving "banner.png".
        return imageUrl != null ? imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    @Override
    public TagSet getTags() {
        return tags;
    }

    @Override
    public Date getFeedTime() {
        return time;
    }

    @Override
    public String getText() {
        return message;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getIconResId() {
        return R.drawable.sponsored_post_timeline;
    }

    @Override
    public String getTypeName() {
        return "SponsoredMessage";
    }

    @Override
    public int compareTo(Object other) {
        if (!(other instanceof FeedItem)) {
            throw new RuntimeException("Incompatible comparison");
        }

        FeedItem that = (FeedItem) other;
        // Equal times give 0, an earlier time gives 1 and a later time gives -1. A post stamped
        // after another feed item therefore sorts before it.
        return this.getFeedTime().equals(that.getFeedTime())
                ? 0
                : this.getFeedTime().before(that.getFeedTime())
                ? 1
                : -1;
    }
}
