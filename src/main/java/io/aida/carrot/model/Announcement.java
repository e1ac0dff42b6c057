/*
 * An announcement read from JSON with a title, a description and a position. Equality and hash
 * come from JsonModel, so two announcements are equal only when their JSON text is identical.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class Announcement extends JsonModel {

    private final String description;
    private final String title;
    private final int position;

    public Announcement(JSONObject json) {
        super(json.toString());
        description = JsonUtils.getString(json, "description");
        title = JsonUtils.getString(json, "title");
        position = JsonUtils.getInteger(json, "position");
    }



    public String getTitle() { return title; }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }
}
