/*
 * A list of speakers built from a JSON array and sorted by ascending position. The no-argument
 * constructor leaves it empty.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class SpeakerList extends ArrayList<Speaker> {

    public SpeakerList() {

    }

    public SpeakerList(JSONArray json) {

        int count = json.length();
        for (int i = 0; i < count; i++) {
            JSONObject speaker = JsonUtils.getJsonObjectAt(json, i);
            add(new Speaker(speaker));
        }

        // The sort is stable, so speakers with the same position keep their order from the JSON
        // array.
        Collections.sort(this, new SpeakerComparator());
    }
}
