package com.google.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Gson's JsonObject (renamed), built from JSON text; toString() gives the JSON back.
 */
public class e {
    private final JSONObject value;

    public e(String json) {
        try {
            value = new JSONObject(json);
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
