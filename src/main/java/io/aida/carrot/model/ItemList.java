/*
 * Builds a list of Quiz objects, one per element of a JSON array in array order, or wraps a list
 * that was already filtered.
 */
package io.aida.carrot.model;

import java.util.List;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemList extends ComparableList<Quiz> {
    public ItemList() {
    }

    public ItemList(JSONArray array) {
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject object = JsonUtils.getJsonObjectAt(array, i);
            this.add(new Quiz(object));
        }
    }

    public ItemList(List<Quiz> filteredItems) {
        super(filteredItems);
    }
}
