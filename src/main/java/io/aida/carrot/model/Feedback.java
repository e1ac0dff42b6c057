/*
 * Holds one feedback entry. The session id and title come from the caller, the rating and text
 * come from the JSON object, and the object's full text is kept through JsonModel.
 */
package io.aida.carrot.model;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class Feedback extends JsonModel {
    private final String title;
    private final Double rating;
    private final String feedback;
    private final Integer sessionId;

    public Feedback(int sessionId, String title, JSONObject object) {
        super(object.toString());
        this.sessionId = sessionId;
        this.title = title;
        this.rating = JsonUtils.getDouble(object, "rating");
        this.feedback = JsonUtils.getString(object, "feedback");
    }

    public String getTitle() {
        return this.title;
    }

    public Double getRating() {
        // A missing rating reads as 0.0, so callers get a number rather than null.
        return this.rating == null ? 0.0 : this.rating;
    }

    public String getFeedback() {
        return this.feedback;
    }
}
