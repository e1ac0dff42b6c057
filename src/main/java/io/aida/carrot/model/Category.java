/*
 * A schedule category read from JSON: identity, name, an image URL, and whether its items show
 * session details. getImageName reduces the URL to a file name, and matchesIdentity looks the
 * category up by identity.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class Category extends JsonModel {

    private final String identity;
    private final String name;
    private final boolean showSessionDetails;
    private final String imageUrl;

    public Category(JSONObject json) {
        super(json.toString());

        this.identity = JsonUtils.getString(json, "identity");
        this.name = JsonUtils.getString(json, "name");
        // The session-details flag is read from the "show_session_details" key.
        this.showSessionDetails = JsonUtils.getBoolean(json, "show_session_details");
        this.imageUrl = JsonUtils.getString(json, "image_url");
    }

    public String  getIdentity() {
        return identity;
    }

    public boolean isShowingSessionDetails() {
        return showSessionDetails;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Text after the last '/' and before any '?'; "x/y/b.png?v=1" and "x/y/b.png" give "b.png".
     * Returns null when there is no URL.
     */
    public String getImageName() {
        return imageUrl != null ?
                imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") :
                null;
    }

    /**
     * The stored identity must be non-null; a null argument simply returns false.
     */
    public boolean matchesIdentity(String identity) {
        return this.identity.equals(identity);
    }

}
