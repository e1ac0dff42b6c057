/*
 * Reads a beacon's name, identity and uuid/major/minor triple from JSON, keeping the raw text in
 * the JsonModel base. matches tests a sighted beacon against this one.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class Beacon2 extends JsonModel {

    private final String name;
    private final String identity;
    private final String uuid;
    private final int major;
    private final int minor;

    public Beacon2(JSONObject json) {
        super(json.toString());
        this.name = JsonUtils.getString(json, "name");
        this.identity = JsonUtils.getString(json, "identity");
        this.uuid = JsonUtils.getString(json, "uuid");
        this.major = JsonUtils.getInteger(json, "major");
        this.minor = JsonUtils.getInteger(json, "minor");

    }

    /**
     * All three values must agree; name and identity play no part.
     */
    public boolean matches(String uuid, int major, int minor) {
        return (this.uuid.equals(uuid) && major == this.major && minor == this.minor);
    }
}
