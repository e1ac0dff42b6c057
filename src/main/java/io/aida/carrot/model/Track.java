package io.aida.carrot.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class Track extends JsonModel {
    private final Edition event;
    private final String identity;
    private final String title;
    private final Date date;

    public Track(JSONObject object, Edition event) throws ParseException {
        super(object.toString());
        this.event = event;
        this.identity = JsonUtils.getString(object, "identity");
        this.title = JsonUtils.getString(object, "title");
        // The trailing Z is matched as a literal and the formatter's zone is UTC, so the timestamp
        // is read as UTC. A string of any other shape throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.date = format.parse(JsonUtils.getString(object, "date"));
    }

    public String getIdentity() {
        return identity;
    }

    @Override
    public String toString() {
        return "Track{" +
                "identity='" + identity + '\'' +
                ", title='" + title + '\'' +
                ", date=" + date +
                '}';
    }
}
