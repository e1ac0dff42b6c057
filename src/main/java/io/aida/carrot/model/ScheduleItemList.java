/*
 * Turns a JSON array into ScheduleEntry objects, one per element in array order. The empty
 * constructor starts an empty list.
 */
package io.aida.carrot.model;

import java.util.ArrayList;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleItemList extends ArrayList<ScheduleEntry> {

    public ScheduleItemList() {
    }

    public ScheduleItemList(JSONArray array) {
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject object = JsonUtils.getJsonObjectAt(array, i);
            this.add(new ScheduleEntry(object));
        }
    }
}
