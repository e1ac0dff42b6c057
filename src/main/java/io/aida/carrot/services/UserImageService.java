/*
 * Uploads user photos for an edition and serves the edition's image list, filtered by the current
 * user's tags. Uploads are Ion multipart posts. fetchUserImages downloads a JSON array, which
 * UserImagesCallback stores via saveUserImages and filters with applyProfile before replying.
 * getUserImages reads only the cache, while getImagesWithAttendees also appends the user's dirty
 * local images.
 */
package io.aida.carrot.services;

import android.content.Context;
import android.util.Log;

import com.koushikdutta.ion.Ion;

import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.LocalUserImage;
import io.aida.carrot.model.TagSet;
import io.aida.carrot.model.UserImage;
import io.aida.carrot.model.UserImageList;
import io.aida.carrot.repository.LocalUserImageRepository;
import io.aida.carrot.repository.UserImagesRepository;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ResultCallback;
import io.aida.carrot.utils.ValueCallback;

import java.io.File;
import java.util.List;

public class UserImageService {

    private final UserImagesRepository imageDao;
    private final LocalUserImageRepository localImageDao;
    private AttendeeService profileStore;
    private Context context;

    public UserImageService(Context context) {
        this.context = context;
        imageDao = new UserImagesRepository(context);
        localImageDao = new LocalUserImageRepository(context);
        profileStore = new AttendeeService(context);
    }

    /**
     * Posts the caption, identity and JPEG file as multipart fields. The Authorization header
     * wraps the same A:userId:userKey string the other services use. ImageUploadCallback reports
     * only whether an exception occurred.
     */
    public void uploadImage(String userId, String userKey, int eventId, int editionId, String caption, String identity, File location, ValueCallback<Boolean> callback) {

        String imageUploadPath = "/events/%s/editions/%s/user_uploaded_images.json";
        String urlString = "https://api.backend.example" + String.format(imageUploadPath, eventId, editionId);
        String authToken = "A:" + userId + ":" + userKey;

        Ion.with(context.getApplicationContext())
            .load(urlString)
            .setHeader("Authorization", "Token token=\"" + authToken + "\"")
            .setMultipartParameter("caption", caption)
            .setMultipartParameter("identity", identity)
            .setMultipartFile("image", "image/jpg", location)
            .asJsonObject()
            .setCallback(
                new ImageUploadCallback(this, callback)
        );
    }

    /**
     * Unlike the upload, this GET sends no Authorization header.
     */
    public void fetchUserImages(int eventId, int editionId, ResultCallback<UserImageList> callback) {
        String imagesPath = "/events/%s/editions/%s/user_uploaded_images.json";
        String urlString = "https://api.backend.example" + String.format(imagesPath, eventId, editionId);
        Log.d("GetUserImagesForEdition", "Getting userImages : " + urlString);
        Ion.with(context)
                .load(urlString)
                .asJsonArray()
                .setCallback(new UserImagesCallback(this, editionId, callback));
    }

    /**
     * Uses no network: the cached list is returned after tag filtering.
     */
    public UserImageList getUserImages(int editionId) {
        UserImageList userImages = imageDao.getUserImage(editionId);
        return applyProfile(userImages);
    }

    public UserImageList getImagesWithAttendees(int editionId) {
        UserImageList downloadedImages = imageDao.getUserImage(editionId);

        // Without a stored identity, local images are skipped and only the downloaded ones are
        // returned.
        String identity = AppPrefs.getIdentity(context);
        if(identity != null) {
            // Every local image is attributed to this single attendee, looked up once before the
            // loop.
            Attendee attendee = profileStore.findAttendee(identity);
            List<LocalUserImage> locals = localImageDao.loadDirtyImages(editionId, identity);

            for(LocalUserImage local : locals) {
                downloadedImages.add(new UserImage(attendee, local.getCaption(), local.getPath(), local.getIdentity(), local.getDate()));
            }
        }

        return new UserImageList(applyProfile(downloadedImages));
    }

    /**
     * Package-visible so that UserImagesCallback can store a fetched array. The transaction is
     * marked successful only if saveUserImage returns normally, and endTransaction runs either
     * way.
     */
    final UserImageList saveUserImages(int editionId, String json) {
        try {
            imageDao.beginNonExclusiveTransaction();
            UserImageList userImages = imageDao.saveUserImage(editionId, json);
            imageDao.setTransactionSuccessful();
            return userImages;

        } finally {
            imageDao.endTransaction();
        }
    }

    /**
     * Reads the identity on every call. With none stored, an empty TagSet is passed to
     * TagSet.filterByTags; otherwise the tags of the attendee found for that identity are used.
     */
    UserImageList applyProfile(List<UserImage> allImages) {
        String identity = AppPrefs.getIdentity(context);
        TagSet tags = identity == null ? new TagSet() : profileStore.findAttendee(identity).getTags();
        List<UserImage> tagged = TagSet.filterByTags(allImages, tags);

        return new UserImageList(tagged);
    }

}
