package com.google.a;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for Gson's JsonArray (renamed: "a", beside the package com.google.a.a), built from JSON
 * text; toString() gives the JSON back.
 */
public class a_2 {
    private final JSONArray value;

    public a_2(String json) {
        try {
            value = new JSONArray(json);
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
