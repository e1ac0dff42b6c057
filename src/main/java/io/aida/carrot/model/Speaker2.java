/*
 * Speaker of an edition built from one JSON object. The constructor hands the raw JSON text to
 * JsonModel and copies each known field through JsonUtils.getString. The getters expose a subset
 * of these fields; getAvatarFileName and getFullName derive values from them, and matchesIdentity
 * compares identities.
 */
package io.aida.carrot.model;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class Speaker2 extends JsonModel {
    private final String identity;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String twitter;
    private final String linkedIn;
    private final String avatarUrl;
    private final String email;
    private final String phone;
    private final String company;
    private final String bio;
    private final String title;
    private final Edition event;

    public Speaker2(JSONObject object, Edition event) {
        // The whole object's text goes to JsonModel before any field is read.
        super(object.toString());
        this.event = event;
        this.identity = JsonUtils.getString(object, "identity");
        this.firstName = JsonUtils.getString(object, "first_name");
        this.middleName = JsonUtils.getString(object, "middle_name");
        this.lastName = JsonUtils.getString(object, "last_name");
        this.avatarUrl = JsonUtils.getString(object, "avatar_url");
        this.twitter = JsonUtils.getString(object, "twitter");
        this.linkedIn = JsonUtils.getString(object, "linked_in");
        this.email = JsonUtils.getString(object, "email");
        this.phone = JsonUtils.getString(object, "phone");
        this.company = JsonUtils.getString(object, "company");
        this.bio = JsonUtils.getString(object, "bio");
        this.title = JsonUtils.getString(object, "title");
    }

    public String getIdentity() {
        return identity;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getCompany() {
        return company;
    }

    public String getBio() {
        return bio;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTwitterHandle() {
        return twitter;
    }

    /**
     * Takes the text after the last '/' and before any '?': .../avatars/x.png?v=2 and
     * .../avatars/x.png give x.png. A null URL gives null.
     */
    public String getAvatarFileName() {
        // The query is stripped first, so a '/' inside the query cannot be taken for the last path
        // separator: a/b.png?x=c/d gives b.png, not d.
        return avatarUrl != null ? avatarUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    /**
     * The middle name is never included; a null or empty last name gives the first name alone.
     */
    public String getFullName() {
        // Example: first name Ada with last name Lovelace gives "Ada Lovelace"; with last name ""
        // it gives "Ada".
        return lastName != null && !lastName.isEmpty() ? firstName + " " + lastName : firstName;
    }

    @Override
    public String toString() {
        // Lists the identity and contact fields only; avatarUrl, title and event are left out.
        return "Speaker{" +
                "identity='" + identity + '\'' +
                ", firstName='" + firstName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", twitter='" + twitter + '\'' +
                ", linkedIn='" + linkedIn + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", company='" + company + '\'' +
                ", bio='" + bio + '\'' +
                '}';
    }

    /**
     * A null argument gives false; this speaker's own identity must be non-null.
     */
    public boolean matchesIdentity(String identity) {
        // The comparison is case-sensitive.
        return this.identity.equals(identity);
    }
}
