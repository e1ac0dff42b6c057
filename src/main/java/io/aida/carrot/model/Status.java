package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

/**
 * Id, name and slot come from the caller; only the status text is read from the JSON. Equality
 * still compares only the JSON text.
 */
public class Status extends JsonModel {

    private final int id;
    private final String name;
    private final int slot;
    private final String status;

    public Status(int id, String name, int slot, JSONObject json) {
        super(json.toString());

        this.id = id;
        this.name = name;
        this.slot = slot;

        this.status = JsonUtils.getString(json, "status");
    }

    public int getId() { return id; }

    public String getStatus() { return status; }

    public String getName() { return name; }
}
