package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

/**
 * An item RSVP: edition id, item identity and dirty flag come from the caller; only the status
 * text is read from the JSON. Equality still compares only the JSON text.
 */
public class Status extends JsonModel {

    private final int editionId;
    private final String itemIdentity;
    private final int dirty;
    private final String status;

    public Status(int editionId, String itemIdentity, int dirty, JSONObject json) {
        super(json.toString());

        this.editionId = editionId;
        this.itemIdentity = itemIdentity;
        this.dirty = dirty;

        this.status = JsonUtils.getString(json, "status");
    }

    public int getEditionId() { return editionId; }

    public String getStatus() { return status; }

    public String getItemIdentity() { return itemIdentity; }
}
