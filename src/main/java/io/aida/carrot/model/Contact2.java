/*
 * Holds one contact's details and turns them into a JSON object for sending. All values come in
 * through the constructor, and toJson writes out the fields under snake_case keys.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

public class Contact2 {


    private int id;
    private String firstName;
    private String lastName;
    private String designation;
    private String companyName;
    private String website;
    private String email;
    private String mobile;
    private final String twitter;
    private final String linkedIn;
    private final String notes;
    private final String identity;
    private final int revision;
    private int editionId;

    /**
     * Argument order differs from field order: mobile comes before emailAddress, and editionId
     * before revision. Swapping either pair of same-typed arguments still compiles.
     */
    public Contact2(int id, String firstName, String lastName, String designation, String companyName, String website, String mobile, String emailAddress, String twitter, String linkedIn, String notes, String identity, int editionId, int revision) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.designation = designation;
        this.companyName = companyName;
        this.website = website;
        this.email = emailAddress;
        this.mobile = mobile;
        this.twitter = twitter;
        this.linkedIn = linkedIn;
        this.notes = notes;
        this.identity = identity;
        this.revision = revision;
        this.editionId = editionId;
    }


    public String getWebsite() {
        return website;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public String getNotes() {
        return notes;
    }


    public String getMobile() {
        return mobile;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getIdentity() {
        return identity;
    }

    public String getEmail() {
        return email;
    }

    public int getEditionId() {
        return editionId;
    }

    /**
     * The numeric id is handed out as a string.
     */
    public String getIdString() {
        return String.valueOf(id);
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Neither id nor revision is written. If any put fails, an empty object is returned rather
     * than a partly filled one.
     */
    public JSONObject toJson() {

        JSONObject json = new JSONObject();
        try {
            json.put("first_name", firstName);
            json.put("last_name", lastName);
            json.put("company_name", companyName);
            json.put("designation", designation);
            json.put("email", email);
            json.put("mobile", mobile);
            json.put("twitter", twitter);
            json.put("linked_in", linkedIn);
            json.put("website", website);
            json.put("notes", notes);
            json.put("identity", identity);
            json.put("edition_id", editionId);
        } catch (Exception e) {
            json = new JSONObject();
        }
        return json;

    }

    @Override
    public String toString() {
        // Gives the id and both names, such as "7 Ada Lovelace".
        return getIdString() + " " + firstName + " " + lastName;
    }
}
