/*
 * Holds user images sorted newest first. Filtering keeps only images whose file exists or that
 * belong to one attendee. Each filter returns a new list built through the collection constructor,
 * which sorts again by time, so the original list is left unchanged.
 */
package io.aida.carrot.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserImageList extends ArrayList<UserImage> {

    public UserImageList() {
    }

    public UserImageList(Collection<? extends UserImage> localImages) {
        super(localImages);
        // Sorting in this constructor means every list returned by the two filters comes back
        // newest first.
        Collections.sort(this, new UserImageTimeComparator(this));
    }

    public UserImageList(JSONArray array) {
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject object = JsonUtils.getJsonObjectAt(array, i);
            this.add(new UserImage(object));
        }
        Collections.sort(this, new NewestFirstComparator(this));
    }

    public UserImageList filterExisting(int eventId, int programId) {
        File userImagesDir = AppHelper.getUserImagesDir(eventId, programId);
        List<UserImage> existingUserImages = new ArrayList<>();
        for (UserImage image : this) {
            // Local images are checked at their own path. Downloaded ones are checked by their
            // file name in the user images folder, because getImageFileName throws for local
            // images.
            if (image.isLocal()) {
                if (new File(image.getImageUrl()).exists()) existingUserImages.add(image);
            } else {
                File imageFile = new File(userImagesDir, image.getImageFileName());
                if (imageFile.exists()) existingUserImages.add(image);
            }
        }
        return new UserImageList(existingUserImages);
    }

    public UserImageList filterByAttendeeId(String content) {
        List<UserImage> filteredList = new ArrayList<>();
        for (UserImage image : this) {
            // Exact, case-sensitive match on attendee id. An empty string matches images whose
            // attendee was missing from the JSON, since those get an empty id.
            if (image.getAttendee().getId().equals(content)) {
                filteredList.add(image);
            }
        }
        return new UserImageList(filteredList);
    }
}
