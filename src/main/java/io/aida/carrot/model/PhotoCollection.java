/*
 * Holds a position-sorted list of photos and selects from it by tag, by downloaded file and by
 * album. getPhotosWithoutAlbum builds on getDownloadedPhotos, which checks files in the catalogue
 * directory for a user and conference.
 */
package io.aida.carrot.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;

public class PhotoCollection extends JsonModel {
    private final List<Photo2> photos;

    public PhotoCollection(JSONArray array) {
        super(array.toString());
        this.photos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Photo2 photo = new Photo2(JsonUtils.getJsonObjectAt(array, i));
            this.photos.add(photo);
        }
        // Sorts once after loading, using Photo2's position comparison.
        Collections.sort(this.photos);
    }

    public PhotoCollection(List<Photo2> photos) {
        super(new JSONArray(photos).toString());
        this.photos = photos;
        // The list passed in is sorted in place, so the caller sees the new order too.
        Collections.sort(this.photos);
    }

    public List<Photo2> getPhotos() {
        return photos;
    }

    public List<Photo2> getDownloadedPhotos(int userId, int conferenceId) {
        File photoDir = AppHelper.getCatalogueDir(userId, conferenceId);
        List<Photo2> results = new ArrayList<>();
        for (Photo2 p2 : photos) {
            // A photo counts as downloaded only if its file exists in the catalogue directory and
            // it lacks the "updates" tag.
            if ((new File(photoDir, p2.getImageFileName())).exists() && !p2.getTags().getTags().contains("updates")) {
                results.add(p2);
            }
        }
        return results;
    }

    public List<Photo2> filterByTag(String targetTag) {
        ArrayList<Photo2> results = new ArrayList<>();
        for (Photo2 p2 : photos) {
            // Only photos whose tags contain targetTag are kept, in sorted order.
            if (p2.getTags().getTags().contains(targetTag)) {
                results.add(p2);
            }
        }
        return results;
    }

    public List<Photo2> getPhotosWithoutAlbum(int userId, int conferenceId) {
        List<Photo2> photosWithoutAlbum = new ArrayList<>();
        List<Photo2> downloadedPhotos = getDownloadedPhotos(userId, conferenceId);
        for (Photo2 p2 : downloadedPhotos){
            // Only downloaded photos are considered, so an album-less photo without a file is left
            // out.
            if (p2.getAlbumIdentity() == null) {
                photosWithoutAlbum.add(p2);
            }
        }
        return photosWithoutAlbum;
    }
}
