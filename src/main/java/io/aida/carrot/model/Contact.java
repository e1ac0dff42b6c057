/*
 * Contact details read from JSON. Unlike the JsonModel types, equality here is object identity.
 * Title and email become empty strings when absent, but name and phone may stay null.
 */
package io.aida.carrot.model;

import java.io.Serializable;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;
import io.aida.carrot.utils.StringUtils;

public class Contact implements Serializable {

    private String name;
    private String phone;
    private String title;
    private String email;

    public Contact(JSONObject json) {

        this.name = JsonUtils.getString(json, "name");
        this.phone = JsonUtils.getString(json, "phone");
        // Callers can use title and email without null checks; name and phone have no such
        // guarantee.
        this.title = StringUtils.nullToEmpty(JsonUtils.getString(json, "title"));
        this.email = StringUtils.nullToEmpty(JsonUtils.getString(json, "email"));
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String getEmail() { return email; }
}
