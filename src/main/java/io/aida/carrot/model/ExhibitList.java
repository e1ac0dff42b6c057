/*
 * Builds a list of exhibits from a JSON array and orders it by position as it loads. The empty
 * constructor leaves the list unsorted.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collections;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExhibitList extends ArrayList<Exhibit> {

    public ExhibitList() {}

    public ExhibitList(JSONArray exhibitsJsonArray) {
        int length = exhibitsJsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject exhibitJsonObject = JsonUtils.getJsonObjectAt(exhibitsJsonArray, i);
            add(new Exhibit(exhibitJsonObject));
        }
        // Collections.sort is stable, so exhibits with equal positions keep their array order.
        Collections.sort(this, new ExhibitPositionComparator(this));
    }
}
