/*
 * A room read from JSON with id, identity, name, position and tags. It keeps only the given photos
 * that belong to it. It serves timetable views through Timetabled and tag filtering through
 * Taggable, and its natural order is by position.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

/**
 * Album from JSON holding the photos whose album identity is its own identity. It sorts
 * by ascending position.
 */
public class Room extends JsonModel implements Timetabled, Taggable, Comparable {

    private final PhotoCollection photos;
    private final int id, position;
    private final String identity, name;
    private final TagSet tags;

    @Override
    public int compareTo(Object object) {
        return compareByPosition((Room) object);
    }

    public Room(JSONObject json, List<Photo2> photos) {
        super(json.toString());

        this.id = JsonUtils.getInteger(json, "id");
        this.identity = JsonUtils.getString(json, "identity");
        this.name = JsonUtils.getString(json, "name");
        // filterPhotos reads identity, so this assignment must stay after identity is set;
        // earlier, identity would still be null.
        this.photos = filterPhotos(photos);
        this.position = JsonUtils.getInteger(json, "position");
        // TagSet treats a null string as no tags.
        this.tags = new TagSet(JsonUtils.getString(json, "tags"));
    }

    private PhotoCollection filterPhotos(List<Photo2> photos) {

        List<Photo2> roomPhotos = new ArrayList<>();

        for (Photo2 photo: photos) {
            // Calling equals on the room identity makes a null album identity a non-match, but the
            // room identity itself must be non-null.
            if (identity.equals(photo.getAlbumIdentity())) {
                roomPhotos.add(photo);
            }
        }

        return new PhotoCollection(roomPhotos);
    }

    public PhotoCollection getPhotos() { return photos; }

    @Override
    public TagSet getTags() { return tags; }

    @Override
    public String getName() { return name; }

    @Override
    public Integer getId() { return id; }

    /**
     * Returns the cover image's file name among the downloaded photos, or else the first
     * photo's.
     */
    @Override
    public String getCoverImageFileName(int eventId, int editionId) {
        List<Photo2> photos = this.photos.getDownloadedPhotos(eventId, editionId);
        // With no downloaded photos, get(0) throws IndexOutOfBoundsException, so at least one
        // downloaded photo is required.
        String image = photos.get(0).getImageFileName();
        // Only the first cover image is used; the break skips any later one.
        for (Photo2 photo: photos) {
            if (photo.isCoverImage()) {
                image = photo.getImageFileName();
                break;
            }
        }
        return image;
    }

    /**
     * Example: positions 1 and 1 compare as 0, and 4 against 2 gives 1.
     */
    public int compareByPosition(Room s2){
        if(this.position < s2.position)
            return -1;
        else if(this.position == s2.position)
            return 0;
        else
            return 1;
    }
}
