/*
 * Builds a complaint from its JSON form, keeping the raw text through JsonModel, and shows it as a
 * timeline entry. An id of -1 marks a complaint not yet registered, and the status value decides
 * whether it reads as resolved. Its feed time is computed on every call rather than stored. Under
 * the newest-first ordering of compareTo, it therefore comes ahead of entries stamped more than a
 * second before the comparison.
 */
package io.aida.carrot.model;

import io.aida.carrot.comsnets2016.R;

import java.util.Date;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class Complaint extends JsonModel implements FeedItem {

    private final String title;
    private final String description;
    private final String imageUrl;
    private final Date time;
    private final String longitude;
    private final String latitude;

    private final int id;
    private final String issueTypeIdentity;
    private final int status;

    public Complaint(JSONObject complaintJson) {
        super(complaintJson.toString());
        this.title = JsonUtils.getString(complaintJson, "title");
        this.issueTypeIdentity = JsonUtils.getString(complaintJson, "issue_type_identity");
        this.id = JsonUtils.getInteger(complaintJson, "id");
        this.description = JsonUtils.getString(complaintJson, "description");
        this.imageUrl = JsonUtils.getString(complaintJson, "image_url");
        this.latitude = JsonUtils.getString(complaintJson, "latitude");
        this.longitude = JsonUtils.getString(complaintJson, "longitude");
        this.status = JsonUtils.getInteger(complaintJson, "status");
        // A missing time falls back to the moment of parsing instead of being left null.
        if (JsonUtils.getString(complaintJson, "time") != null)
            this.time = JsonUtils.getDate(complaintJson, "time");
        else
            this.time = new Date();
    }


    public boolean isUnregistered() {
        return id == -1;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusLabel() {
        // Registration is checked first, so id -1 reads "Not Registered" whatever the status.
        // Otherwise 0 gives "Unresolved" and any other status gives "Resolved".
        return isUnregistered() ? "Not Registered" : status == 0 ? "Unresolved" : "Resolved";
    }

    public boolean isResolved() {
        return status == 1; 
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The name before any '?': .../c/9.jpg?x=1 and .../c/9.jpg give 9.jpg; a null URL gives null.
     */
    public String getImageFileName() {
        return imageUrl != null ? imageUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    public String getIssueTypeIdentity() {
        return issueTypeIdentity;
    }


    /*
        <h> Implement FeedItem interface
     */

    @Override
    public Date getFeedTime() {
        // The stored time is ignored. Each call returns one second before the current clock, so a
        // complaint compares as newer than any item stamped before that.
        return new Date(new Date().getTime() - 1000); // keep this at top of the list
    }

    @Override
    public String getText() {
        return description;
    }

    @Override
    public String getTitle() {
        return "Complaint resolved ?";
    }

    @Override
    public int getIconResId() {
        return R.drawable.timeline_complaint;
    }

    @Override
    public String getTypeName() {
        return "Issue";
    }

    @Override
    public int compareTo(Object other) {
        if (!(other instanceof FeedItem)) {
            throw new RuntimeException("Incompatible comparison");
        }

        FeedItem that = (FeedItem) other;
        // Newest first: an earlier feed time returns 1 and a later one returns -1. Against a tweet
        // stamped a minute ago, this complaint's feed time is later, so the result is -1 and the
        // complaint sorts ahead.
        return this.getFeedTime().equals(that.getFeedTime())
                ? 0
                : this.getFeedTime().before(that.getFeedTime())
                ? 1
                : -1;
    }

    /*
        </h> Implement FeedItem interface
     */

    /**
     * Creation time for complaint.
     *
     * @return
     */
    public Date getCreationTime() {
        // Returns the time parsed in the constructor, not the moving feed time used for ordering.
        return this.time;
    }
}
