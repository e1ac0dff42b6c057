/*
 * Builds one Venue per element of a JSON array, keeping array order.
 */
package io.aida.carrot.model;

import java.util.ArrayList;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class VenueList extends ArrayList<Venue> {
    public VenueList(JSONArray array, ExhibitorList exhibitors) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JsonUtils.getJsonObjectAt(array, i);
            // Every venue is given the same exhibitors list.
            this.add(new Venue(json, exhibitors));
        }
    }
}
