/*
 * Reads one photo's identity, id, image URL, cover flag, album and position from JSON, keeping the
 * raw text in the JsonModel base. Photos compare by position, which is how PhotoCollection sorts
 * them.
 */
package io.aida.carrot.model;

import java.io.Serializable;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONObject;

public class Photo2 extends JsonModel implements Timetabled, Taggable, Serializable, Comparable {

    private final String identity;
    private final Integer id;
    private final String imageUrl;
    private final boolean coverImage;
    private final String albumIdentity;
    /**
     * The sort key compareByPosition uses.
     */
    private final int position;
    private final TagSet tags;

    public Photo2(JSONObject json) {
        super(json.toString());
        this.identity = JsonUtils.getString(json, "identity");
        this.id = JsonUtils.getInteger(json, "id");
        this.imageUrl = JsonUtils.getString(json, "image_url");
        // Boolean.TRUE.equals turns a missing or null flag into false.
        this.coverImage = Boolean.TRUE.equals(JsonUtils.getBoolean(json, "is_cover_image"));
        this.albumIdentity = JsonUtils.getString(json, "album_identity");
        this.position = JsonUtils.getInteger(json, "position");
        // The tags come from the single "tags" string field.
        this.tags = new TagSet(JsonUtils.getString(json, "tags"));
    }

    public String getIdentity() {
        return identity;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getName() {
        // Returns an empty string for every photo.
        return "";
    }

    // The file name portion of the url.
    public String getImageFileName() {
        return imageUrl != null ? imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    // Required by Timetabled interface
    @Override
    public String getCoverImageFileName(int eventId, int editionId) {
        // The ids are ignored. A photo is its own cover image.
        return getImageFileName();
    }

    public String getAlbumIdentity() {
        return albumIdentity;
    }

    @Override
    public TagSet getTags() {
        return tags;
    }

    @Override
    public int compareTo(Object o) {
        // The argument is cast to Photo2, so comparing with any other type throws
        // ClassCastException.
        return compareByPosition((Photo2)o);
    }

    public int compareByPosition(Photo2 p2) {
        // A lower position sorts first. Equal positions compare as 0.
        return Integer.compare(position, p2.position);
    }

    public boolean isCoverImage() {
        return coverImage;
    }
}
