/*
 * A schedule entry read from JSON. Its category, speakers, track and location are resolved against
 * the given Edition, and it provides text helpers for display. The constructor needs the Edition's
 * categories, speakers, tracks and locations to be loaded already, because it looks each reference
 * up once and stores the result. Times are parsed as UTC. The display helpers format them in the
 * default time zone.
 */
package io.aida.carrot.model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.StringUtils;

public class ScheduleItem extends JsonModel implements Taggable {

    private final String identity;
    private final String title;
    private final String description;
    private final Date startTime;
    private final Date endTime;
    private final boolean multiTrack;
    private final TagSet tags;
    private final List<Speaker2> speakers;
    private Edition conference;
    private final Category category;
    private final Building location;
    private final Track track;

    /**
     * conference must be non-null; it is used for the category lookup below.
     */
    public ScheduleItem(JSONObject json, Edition conference) throws ParseException {
        super(json.toString());

        this.identity = JsonUtils.getString(json, "identity");
        this.title = JsonUtils.getString(json, "title");
        this.description = JsonUtils.getString(json, "description");

        // The 'Z' is matched as a literal character and the formatter's zone is UTC, so times are
        // read as UTC. A malformed time throws ParseException out of the constructor.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.startTime = dateFormat.parse(JsonUtils.getString(json, "start_time"));
        this.endTime = dateFormat.parse(JsonUtils.getString(json, "end_time"));

        this.speakers = new ArrayList<>();

        this.multiTrack = JsonUtils.getBoolean(json, "multi_track");
        this.conference = conference;

        // Missing tags become an empty string and then an empty TagSet.
        String tagString = StringUtils.nullToEmpty(JsonUtils.getString(json, "tags"));
        tagString = tagString.toLowerCase();
        this.tags = new TagSet(tagString);

        // The category is resolved once here; a later change to the edition's categories is not
        // reflected.
        this.category = conference.findItemCategory(JsonUtils.getString(json, "category"));


        JSONArray speakerIdArray = JsonUtils.getJsonArray(json, "speaker_ids");

        // Speakers follow the order of speaker_ids. An id without a matching speaker is skipped,
        // and a repeated id adds that speaker again.
        for (int i = 0; i < speakerIdArray.length(); i++) {
            String speakerId = JsonUtils.getStringAt(speakerIdArray, i);

            for (Speaker2 speaker : conference.getSpeakers()) {
                if ( speaker.getIdentity().equals(speakerId)) {
                    this.speakers.add(speaker);
                    break;
                }
            }
        }


        String trackId = JsonUtils.getString(json, "track_id");
        Track track = null;
        // A missing track_id or an id that matches no track leaves the track null.
        if (trackId != null) {
            for (Track t : this.conference.getTracks()) {
                if (t.getIdentity().equals(trackId)) {
                    track = t;
                    break;
                }
            }
        }
        this.track = track;


        Building location = null;
        // The loop has no break, so the last building with a matching identity wins. If none
        // matches, the location stays null.
        for (Building learningLocation : this.conference.getLocations()) {
            location = learningLocation.getIdentity().equals(JsonUtils.getString(json, "location_identity")) ?
                       learningLocation :
                       location;
        }
        this.location = location;
    }


    public String getIdentity() {
        return identity;
    }

    public boolean matchesIdentity(String identity) {
        return this.identity.equals(identity);
    }

    /**
     * Throws IndexOutOfBoundsException when i is not below the number of speakers.
     */
    public Speaker2 getSpeaker(int i) { return speakers.get(i); }

    @Override
    public TagSet getTags() {
        return tags;
    }

    public boolean hasTag(String tag) {
        // An item with no tags matches every tag. Stored tags are lower case, so the tag passed in
        // must be lower case to match.
        return tags.getTags().isEmpty() || tags.getTags().contains(tag);
    }

    public boolean hasDescription() { return description != null && !description.isEmpty(); }

    public String getDescription() { return description; }

    public String getTitle() {
        return title;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public List<Speaker2> getSpeakers() {
        return speakers;
    }

    public Building getLocation() { return location; }


    /**
     * Returns the first non-null Twitter handle among the speakers, in list order, or null when
     * there is none.
     */
    public String getFirstSpeakerImage() {

        for (Speaker2 speaker: speakers) {
            if (speaker.getTwitterHandle() != null) { return speaker.getTwitterHandle(); }
        }

        return null;
    }

    /**
     * Works on a clone so startTime is untouched. Hours, minutes, seconds and milliseconds are
     * zeroed in the default time zone, so 14:05:30.250 becomes 00:00:00.000.
     */
    public Date getStartDay() {
        Date day = (Date)startTime.clone();
        day.setHours(0);
        day.setMinutes(0);
        day.setSeconds(0);
        // Removing the remainder modulo 1000 clears milliseconds; for example, a time ending in
        // .250 ends in .000 afterwards.
        day.setTime(day.getTime() - day.getTime() % 1000);
        return day;
    }

    public boolean isMultiTrack() { return multiTrack; }

    public String getSpeakerNames() {
        String speakers = "";
        for (Speaker2 speaker: getSpeakers()) {
            // Names are joined with ", "; speakers A and B give "A, B", and no speakers give "".
            speakers = speakers.isEmpty() ? speaker.getFullName() : speakers + ", " + speaker.getFullName();
        }
        return speakers;
    }

    public String getStartTimeText() {
        // 12-hour clock with an AM/PM marker in the default time zone; 14:05 gives "02:05 PM".
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        return timeFormat.format(startTime);
    }

    public String getEndTimeText() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        return timeFormat.format(endTime);
    }

    public String getDateText() {
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd/MM/yy");
        // The day comes from endTime, so an item that crosses midnight shows the day it ends.
        return dayFormat.format(endTime);
    }

    public String getTimeRangeText() {
        String timeRange = getStartTimeText() + " - " + getEndTimeText();
        // Gives "<start> - <end>   |   <dd/MM/yy>", with three spaces around the bar.
        return timeRange + "   |   " + getDateText();
    }

    public String getCategoryImageName() {
        return category != null ? category.getImageName() : null;
    }

    /**
     * An item without a category shows its session details.
     */
    public boolean hasSessionDetails() { return category == null || category.isShowingSessionDetails(); }

    @Override
    public String toString() {
        // This readable form replaces JsonModel's raw JSON text; equality still compares the JSON.
        return "Item{" +
                "identity='" + identity + '\'' +
                ", category='" + category + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
