/*
 * Represents one user photo in the timeline, in one of two kinds. A downloaded image is parsed
 * from JSON with its attendee and URL. A local image is built in code from a file path. The source
 * field records the kind, and getImageFileName and getFile branch on it. Downloaded images resolve
 * to a name inside the user images folder for an event and program, while local ones point
 * straight at their path. Tags come from the attendee, and ordering is newest first like the other
 * feed items.
 */
package io.aida.carrot.model;

import io.aida.carrot.comsnets2016.R;

import java.io.File;
import java.util.Date;

import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class UserImage extends JsonModel implements Taggable, FeedItem {
    private final String caption;
    private final String imageUrl;
    private final String identity;
    private final Attendee attendee;
    private final Date time;
    private final String source;


    public UserImage(JSONObject object) {
        super(object.toString());
        this.caption = JsonUtils.getString(object, "caption");
        this.imageUrl = JsonUtils.getString(object, "image_url");
        this.identity = JsonUtils.getString(object, "identity");
        // A missing time falls back to the moment of parsing, so the feed ordering has a value to
        // compare.
        if (JsonUtils.getString(object, "time") != null)
            this.time = JsonUtils.getDate(object, "time");
        else
            this.time = new Date();
        JSONObject attendeeJson = JsonUtils.getJsonObject(object, "attendee");
        // Only id, first and last name, fb_id and tags are read from the nested attendee. The
        // remaining fields of the full Attendee constructor are filled with empty strings.
        if (attendeeJson != null) {

            String id = JsonUtils.getString(attendeeJson, "id");
            String firstName = JsonUtils.getString(attendeeJson, "first_name");
            String lastName = JsonUtils.getString(attendeeJson, "last_name");
            String jobTitle = "";
            String linkedIn = "";
            String twitter = "";
            String bio = "";
            String phone = "";
            String company = "";
            String facebook = JsonUtils.getString(attendeeJson, "fb_id");
            String googlePlus = "";
            String avatar = "";
            String rfidNumber = "";
            String email = "";
            String tags = JsonUtils.getString(attendeeJson, "tags");
            this.attendee = new Attendee(id, firstName, lastName, jobTitle, linkedIn, twitter, bio, phone, company, facebook, googlePlus, avatar, rfidNumber, email, tags);
        } else
            this.attendee = new Attendee("", "", "");

        // Marks the image as downloaded, which makes isLocal false. getImageFileName and getFile
        // then use the URL-to-file-name path.
        this.source = "downloaded";
    }

    public UserImage(Attendee attendee, String caption, String imageUrl, String identity, Date time) {
        // Builds a minimal JSON text holding only the identity for JsonModel. In this kind,
        // imageUrl holds a local file path, as getFile and UserImageList.filterExisting read it.
        super("{\"identity\":\"" + identity + "\"}");
        this.attendee = attendee;
        this.caption = caption;
        this.imageUrl = imageUrl;
        this.identity = identity;
        this.time = time;
        // Marks the image as local, so isLocal is true. getImageFileName throws for it, and
        // getFile returns the path unchanged.
        this.source = "local";
    }

    public String getIdentity() {
        return identity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Attendee getAttendee() {
        return attendee;
    }

    public String getDisplayCaption() {
        // An empty caption yields just the display name. A caption "keynote" yields the display
        // name followed by " : keynote".
        return caption.isEmpty() ? attendee.getDisplayName() : attendee.getDisplayName() + " : " + caption;
    }

    public Date getTime() {
        return time;
    }

    public String getImageFileName() {
        // A local image's imageUrl is a path rather than a download URL, so callers must check
        // isLocal first, as getFile does.
        if (isLocal()) throw new RuntimeException("name called for local image");
        return imageUrl != null ? imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    public File getFile(int eventId, int programId) {
        // The isLocal branch comes first so that getImageFileName is reached only for downloaded
        // images.
        if (isLocal())
            return new File(imageUrl);
        else {
            File imagesDir = AppHelper.getUserImagesDir(eventId, programId);
            return new File(imagesDir, getImageFileName());
        }
    }

    public boolean isLocal() {
        return "local".equals(source);
    }

    /*
        <h> Implement FeedItem interface
     */

    @Override
    public Date getFeedTime() {
        return this.time;
    }

    @Override
    public String getText() {
        return this.caption;
    }

    @Override
    public String getTitle() {
        return attendee.getDisplayName();
    }

    @Override
    public int getIconResId() {
        return R.drawable.profile_timeline;
    }

    @Override
    public String getTypeName() {
        return "UserImage";
    }


    /*
        </h> Implement FeedItem interface
     */

    @Override
    public TagSet getTags() {
        // Tags belong to the attendee, not the image, so every image by the same attendee reports
        // the same tags.
        return attendee.getTags();
    }


    @Override
    public int compareTo(Object other) {
        if (!(other instanceof FeedItem)) {
            throw new RuntimeException("Incompatible comparison");
        }

        FeedItem that = (FeedItem) other;
        // Equal feed times give 0, an earlier time gives 1 and a later time gives -1. A newer
        // image therefore sorts ahead of older feed items of any kind.
        return this.getFeedTime().equals(that.getFeedTime())
                ? 0
                : this.getFeedTime().before(that.getFeedTime())
                ? 1
                : -1;
    }
}
