/*
 * A speaker read from JSON with an identity, a title, contact fields, an image URL and a position.
 * getImageName reduces the URL to a file name, and SpeakerComparator uses the position for
 * ordering. Equality comes from JsonModel and compares the JSON text.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class Speaker extends JsonModel {

    private final String identity, title, contactEmail, contactPhone, imageUrl, contactName;
    private final int position;

    public Speaker(JSONObject json) {
        super(json.toString());

        this.identity = JsonUtils.getString(json, "identity");
        this.title = JsonUtils.getString(json, "title");
        this.imageUrl = JsonUtils.getString(json, "image_url");
        this.contactEmail = JsonUtils.getString(json, "contact_email");
        this.contactName = JsonUtils.getString(json, "contact_name");
        this.contactPhone = JsonUtils.getString(json, "contact_phone");
        // The position sets the order of SpeakerList through SpeakerComparator.
        this.position = JsonUtils.getInteger(json, "position");
    }

    public String getIdentity() {
        return identity;
    }

    public String getTitle() {
        return title;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int  getPosition() {
        return position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Takes the text after the last '/' and before any '?'; for example "x/y/a.png?v=2" gives
     * "a.png". Returns null when there is no URL.
     */
    public String getImageName() {
        return imageUrl != null ?
                imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") :
                null;
    }

    /**
     * The stored identity must be non-null here; a null argument returns false.
     */
    public boolean matchesIdentity(String identity) {
        return this.identity.equals(identity);
    }
}
