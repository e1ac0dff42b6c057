/*
 * Wraps one JSON photo record. Photos are comparable by position so that sorting puts the highest
 * position first. The file name is taken from the image URL.
 */
package io.aida.carrot.model;

import java.io.Serializable;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class Photo extends JsonModel implements Serializable, Comparable {
    private final String identity;
    private final String imageUrl;
    private final int position;

    @Override
    public int compareTo(Object other) {
        // Casts directly to Photo, so comparing against any other type throws ClassCastException.
        return comparePosition((Photo) other);
    }

    public Photo(JSONObject object) {
        super(object.toString());
        this.identity = JsonUtils.getString(object, "identity");
        this.imageUrl = JsonUtils.getString(object, "image_url");
        this.position = JsonUtils.getInteger(object, "position");
    }

    public String getIdentity() {
        return identity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The name before any '?': .../p/7.jpg?t=1 and .../p/7.jpg give 7.jpg.
     */
    public String getImageFileName() {
        return imageUrl != null ? imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    public int comparePosition(Photo other) {
        // The arguments are swapped for descending order. With positions 2 and 5,
        // Integer.compare(5, 2) is positive for the photo at 2, so the photo at 5 sorts first.
        return Integer.compare(other.position, this.position);
    }
}
