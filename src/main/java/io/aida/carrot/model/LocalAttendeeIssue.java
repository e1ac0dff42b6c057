/*
 * Keeps an issue report's fields as strings, parses its timestamp once in the constructor and
 * writes it back in the same pattern when a request is built. toRequest copies the fields into a
 * JSONObject under snake_case keys and hands that to Complaint; the getters return the stored
 * values unchanged.
 */
package io.aida.carrot.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issue held on the device with its edition id and parsed time; toRequest turns it into a Complaint.
 */
public class LocalAttendeeIssue
{

    private final Integer editionId;
    private final String identity;
    private final String imageUrl;
    private final String title;
    private final String description;
    private final String latitude;
    private final String longitude;
    private final String issueTypeIdentity;
    private final Date time;

    public LocalAttendeeIssue(int editionId, String identity, String title, String description, String latitude, String longitude,
                              String imageUrl, String dateTime, String issueTypeIdentity)
    {
        this.editionId = editionId;
        this.identity = identity;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.issueTypeIdentity = issueTypeIdentity;

        // The pattern needs a four-digit year, a literal T, three millisecond digits and a numeric
        // zone offset such as +0530; a string that fails to parse makes the constructor throw a
        // RuntimeException wrapping the ParseException, so no instance exists without a time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try
        {
            time = dateFormat.parse(dateTime);
        } catch (ParseException e)
        {
            throw new RuntimeException("LocalAttendeeIssue failed date parse", e);
        }
    }

    public Complaint toRequest()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("title", title);
            jsonObject.put("issue_type_identity", issueTypeIdentity);
            // id and status are always sent as -1; the edition id is never written into the JSON.
            jsonObject.put("id", -1);
            jsonObject.put("description", description);
            jsonObject.put("image_url", imageUrl);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("status", -1);
            // The time is re-formatted in the device's default time zone, so the offset written
            // can differ from the one that was parsed while naming the same instant.
            jsonObject.put("time", formatTime());
        } catch (JSONException e)
        {
            // A JSONException is only printed, so the Complaint is built from whatever keys were
            // added before the failure.
            e.printStackTrace();
        }

        return new Complaint(jsonObject);
    }

    public String formatTime()
    {
        // A fresh formatter per call keeps this method free of shared formatter state.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        return dateFormat.format(time);
    }

    public Integer getEditionId()
    {
        return editionId;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getIdentity()
    {
        return identity;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getIssueTypeIdentity()
    {
        return issueTypeIdentity;
    }
}
