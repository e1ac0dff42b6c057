/*
 * Parses a JSON array into Photo objects and sorts them right away, highest position first,
 * through Photo.compareTo. Callers can then ask for the subset whose image file is already present
 * in the splash images folder for a given event and program.
 */
package io.aida.carrot.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoList extends JsonModel {
    private final List<Photo> photos;

    public PhotoList(JSONArray array) {
        super(array.toString());
        photos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = JsonUtils.getJsonObjectAt(array, i);
            photos.add(new Photo(object));
        }
        // Sorting here means both getters return photos in position order without sorting again.
        Collections.sort(photos);
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<Photo> getExistingPhotos(int eventId, int programId) {
        File imagesDir = AppHelper.getSplashImagesDir(eventId, programId);
        List<Photo> existingPhotos = new ArrayList<>();
        for(Photo photo : photos) {
            // The file is looked up by the URL's name with any query removed. Photos are kept in
            // the sorted order of the full list.
            File imageFile = new File(imagesDir, photo.getImageFileName());
            if(imageFile.exists())
                existingPhotos.add(photo);

        }
        return existingPhotos;
    }
}
