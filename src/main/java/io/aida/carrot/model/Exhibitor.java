/*
 * Models one exhibitor as a JSONObject copy of its source, plus final fields read from that
 * source; the comma-separated tags are split only when asked for. The only mutable state is
 * boothMap, which is set after construction through setBoothMap. Identity and tag checks are
 * exact, case-sensitive string comparisons.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Exhibitor extends JSONObject {
    private Booth boothMap;

    public String getName() {
        return name;
    }

    public String getStall() {
        return stall;
    }

    public String getFloor() {
        return floor;
    }

    /**
     * Needs a non-empty name: the initial is the first character upper-cased, so "apple" gives
     * "A".
     */
    public String getInitial() {
        return name.substring(0, 1).toUpperCase();
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getFrom() {
        return from;
    }

    public String getIdentity() {
        return identity;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Splits on commas and trims each piece, so "food, drink ,toys" gives [food, drink, toys].
     * Null tags give an empty list, and "a,,b" keeps an empty middle tag.
     */
    public List<String> getTagList() {
        if (tags == null){
            return new ArrayList<String>();
        }
        String[] input = tags.split(",");
        List<String> tagList = Arrays.asList(input);
        List<String> cleanTagList = new ArrayList<String>();
        for (String tag:tagList){
            cleanTagList.add(tag.trim());
        }
        return cleanTagList;
    }

    public String getDescription() {
        return description;
    }

    private final String identity;
    private final String name;
    private final String phone;
    private final String email;
    private final String web;
    private final String description;
    private final String from;
    private final String floor;
    private final Integer position;
    private final String stall;
    private final String tags;
    private final String contactName;
    private final String logoUrl;

    public boolean matchesIdentity(String exhibitorIdentity) {
        return identity.equals(exhibitorIdentity);
    }

    /**
     * Re-splits the tags on every call; the selected tag must equal one trimmed tag exactly.
     */
    public boolean hasTag(String selectedTag) {
        List<String> tagList = getTagList();
        return tagList.contains(selectedTag);
    }

    public Booth getBoothMap() {
        return boothMap;
    }

    public void setBoothMap(Booth boothMap) {
        this.boothMap = boothMap;
    }

    /**
     * super(exhibitor.toString()) re-parses the text into this object and may throw JSONException,
     * which ExhibitorList catches to skip the entry.
     */
    public Exhibitor(JSONObject exhibitor) throws JSONException {
        super(exhibitor.toString());
        identity=JsonUtils.getString(exhibitor, "identity");
        name = JsonUtils.getString(exhibitor, "name");
        phone = JsonUtils.getString(exhibitor, "phone");
        email = JsonUtils.getString(exhibitor, "email");
        web = JsonUtils.getString(exhibitor, "web");
        description = JsonUtils.getString(exhibitor, "description");
        from = JsonUtils.getString(exhibitor, "from");
        floor = JsonUtils.getString(exhibitor, "floor");
        position = JsonUtils.getInteger(exhibitor, "position");
        stall = JsonUtils.getString(exhibitor, "stall");
        tags = JsonUtils.getString(exhibitor, "tags");
        contactName = JsonUtils.getString(exhibitor, "contact_name");
        logoUrl = JsonUtils.getString(exhibitor, "logo_url");
    }
}
