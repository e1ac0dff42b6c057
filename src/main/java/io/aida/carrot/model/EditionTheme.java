/*
 * Reads the edition's theme colours from the wrapped JSON object; every public getter passes one
 * fixed key to the shared get helper.
 */
package io.aida.carrot.model;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The edition's colours, hex strings without '#'; each is null when the edition has no theme or
 * leaves it unset, so the app's own colour applies.
 */
public class EditionTheme {
    private final JSONObject theme;

    /**
     * The object is kept and read on every call, not copied, so each getter reflects the object's
     * current contents.
     */
    public EditionTheme(JSONObject theme) {
        this.theme = theme;
    }

    /**
     * A null theme short-circuits every getter to null; otherwise the value for the key comes from
     * JsonUtils.getString.
     */
    private String get(String key) {
        return theme == null ? null : JsonUtils.getString(theme, key);
    }

    public String getBackground() {
        return get("background");
    }

    public String getPrimaryDark() {
        return get("primary_dark");
    }

    public String getPrimary() {
        return get("primary");
    }

    public String getTextOnPrimary() {
        return get("text_on_primary");
    }

    public String getSecondary() {
        return get("secondary");
    }

    public String getTextOnSecondary() {
        return get("text_on_secondary");
    }

    public String getTextOnBackground() {
        return get("text_on_background");
    }

    public String getCard() {
        return get("card");
    }

    public String getTextOnCard() {
        return get("text_on_card");
    }
}
