/*
 * Reads one attendee's name, job, company, photo and tags from a JSON object. The fields stay as
 * read, and getFullName joins the name parts when asked.
 */
package io.aida.carrot.model;

import java.io.Serializable;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONObject;

public class Attendee2 implements Taggable, Serializable {

    private int id;
    private String salutation;
    private String firstName;
    private String lastName;
    private String designation;
    private String company;
    private String photo;
    private final TagSet tags;


    public Attendee2(JSONObject json) {

        this.id = JsonUtils.getInteger(json, "id");
        this.salutation = JsonUtils.getString(json, "salutation");
        this.firstName = JsonUtils.getString(json, "first_name");
        this.lastName = JsonUtils.getString(json, "last_name");
        this.designation = JsonUtils.getString(json, "designation");
        this.company = JsonUtils.getString(json, "company");
        this.photo = JsonUtils.getString(json, "photo");
        // The tags come from the single "tags" string field and are exposed through the Taggable
        // interface.
        this.tags = new TagSet(JsonUtils.getString(json, "tags"));

    }

    public int getId() {
        return id;
    }


    public String getFirstName() {
        return firstName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCompany() {
        return company;
    }

    public String getPhoto() {
        return photo;
    }

    public String getFullName() {
        // With a lastName, both parts are joined with a space and trimmed, so firstName "Ada" and
        // lastName "" give "Ada". Without one, only firstName is trimmed.
        String fullName = lastName != null ? (firstName + " " + lastName).trim() : firstName.trim();
        return fullName;
    }

    @Override
    public TagSet getTags() {
        return tags;
    }
}
