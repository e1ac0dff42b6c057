/*
 * Wraps one sponsor record parsed from a JSON object, keeping the raw text through JsonModel. It
 * exposes the contact, web and logo fields, a category that is never null, and a priority used by
 * SponsorList for ordering. It also provides the logo's bare file name taken from its URL.
 */
package io.aida.carrot.model;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

public class Sponsor extends JsonModel {
    private final String identity;
    private final String name;
    private final String web;
    private final String category;
    private final String email;
    private final Integer priority;
    private final String logoUrl;
    private final String description;
    private final String phone;

    public Sponsor(JSONObject array) {
        super(array.toString());
        this.identity = JsonUtils.getString(array, "identity");
        this.priority = JsonUtils.getInteger(array, "priority");
        this.name = JsonUtils.getString(array, "name");
        this.email = JsonUtils.getString(array, "email");
        // A missing category becomes "". This lets SponsorList lowercase categories in
        // filterByText and group them in its category list without a null check.
        this.category = JsonUtils.getString(array, "category") == null ? "" : JsonUtils.getString(array, "category");
        this.web = JsonUtils.getString(array, "web");
        this.logoUrl = JsonUtils.getString(array, "logo_url");
        this.phone = JsonUtils.getString(array, "phone");
        this.description = JsonUtils.getString(array, "description");
    }


    public String getIdentity() {
        return identity;
    }

    public int getPriority() {
        // The stored priority is an Integer and is unboxed here, so this getter needs the JSON to
        // have supplied a priority.
        return priority;
    }

    public String getCategory() {
        return category;
    }

    public String getWeb() {
        return web;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The name before any '?': .../logos/logo.png?s=1 and .../logos/logo.png give logo.png; a null
     * URL gives null.
     */
    public String getLogoFileName() {
        return logoUrl != null ? logoUrl.replaceFirst("[?].*", "").replaceFirst(".*/", "") : null;
    }

    @Override
    public String toString() {
        // Prints only identity, priority, name, category and web. Contact and logo fields are left
        // out.
        return "Sponsor{" +
                "identity='" + identity + '\'' +
                ", priority='" + priority + '\'' +
                ", name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", web='" + web + '\'' +
                '}';
    }

    public String getEmail() {
        return email;
    }
}
