/*
 * Reads social profile fields from JSON into four trimmed link strings. It also reads two lists
 * split out of one comma-separated twitter_tags text. Entries starting with "@" are treated as
 * handles, and all other entries as tags. Nulls are turned into empty strings at parse time, so
 * hasAnyLink and the getters never see null links.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.List;

import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.StringUtils;

import org.json.JSONObject;

public class SocialLinks extends JsonModel {

    private final String facebook;
    private final String twitter;
    private final String linkedIn;
    private final List<String> tags;
    private final List<String> handles;
    private final String googlePlus;

    public SocialLinks(JSONObject attendeeJson) {
        super(attendeeJson.toString());
        // Each link is null-mapped to "" and then trimmed, so a value of only spaces also counts
        // as no link in hasAnyLink.
        this.facebook = StringUtils.nullToEmpty(JsonUtils.getString(attendeeJson, "facebook")).trim();
        this.twitter = StringUtils.nullToEmpty(JsonUtils.getString(attendeeJson, "twitter")).trim();
        this.linkedIn = StringUtils.nullToEmpty(JsonUtils.getString(attendeeJson, "linked_in")).trim();
        this.googlePlus = StringUtils.nullToEmpty(JsonUtils.getString(attendeeJson, "google_plus")).trim();
        String allTagsText = StringUtils.nullToEmpty(JsonUtils.getString(attendeeJson, "twitter_tags"));
        this.tags = new ArrayList<>();
        this.handles = new ArrayList<>();
        // For " #conf, @bob ,,", the pieces trim to "#conf", "@bob", "" and "". The empty pieces
        // are skipped, giving tags ["#conf"] and handles ["@bob"]. An absent field splits to one
        // empty piece, which leaves both lists empty.
        for(String tagOrHandle : allTagsText.split(",")){
            tagOrHandle = tagOrHandle.trim();
            if(StringUtils.isNotEmpty(tagOrHandle)){
                if(tagOrHandle.startsWith("@"))
                    handles.add(tagOrHandle);
                else
                    tags.add(tagOrHandle);
            }
        }
    }

    public String getFacebook() {
        return facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getHandles() {
        return handles;
    }

    public boolean hasAnyLink() {
        // True if any of the four links is non-empty, including Google Plus, which has no getter
        // of its own.
        return !facebook.isEmpty() || !twitter.isEmpty() || !linkedIn.isEmpty() || !googlePlus.isEmpty();
    }
}
