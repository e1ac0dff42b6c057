/*
 * Reads an exhibit's identity, title, description, image URL, coordinates and display position
 * from JSON, keeping the raw text in the JsonModel base. ExhibitList sorts exhibits by position,
 * and the image file name is derived from the URL.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class Exhibit extends JsonModel {

    private final String identity;
    private final String title;
    private final String description;
    private final String imageUrl;
    /**
     * Latitude and longitude stay as Double objects, not primitives.
     */
    private final Double latitude;
    private final Double longitude;
    /**
     * The sort key ExhibitPositionComparator uses.
     */
    private final int position;

    public Exhibit(JSONObject json) {
        super(json.toString());
        identity = JsonUtils.getString(json, "identity");
        title = JsonUtils.getString(json, "title");
        description = JsonUtils.getString(json, "description");
        imageUrl = JsonUtils.getString(json, "image_url");
        latitude = JsonUtils.getDouble(json, "latitude");
        longitude = JsonUtils.getDouble(json, "longitude");
        position = JsonUtils.getInteger(json, "position");
    }

    public String getIdentity() {
        return identity;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageFileName() {
        // Keeps the text after the last '/' and before any '?', so "/img/e.png?x=1" gives "e.png".
        return imageUrl != null ? imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    /**
     * String.equals gives false for a null argument, so a null exhibitIdentity never matches.
     */
    public boolean matchesIdentity(String exhibitIdentity) {
        return identity.equals(exhibitIdentity);
    }
}
