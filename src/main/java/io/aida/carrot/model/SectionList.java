/*
 * A list of FAQ sections built from a JSON array and sorted by ascending position. The no-argument
 * constructor leaves it empty.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class SectionList extends ArrayList<FaqSection> {

    public SectionList() {

    }

    public SectionList(JSONArray json) {

        int count = json.length();
        for (int i = 0; i < count; i++) {
            JSONObject section = JsonUtils.getJsonObjectAt(json, i);
            add(new FaqSection(section));
        }

        // The sort is stable, so sections with the same position keep their order from the JSON
        // array.
        Collections.sort(this, new SectionComparator());
    }
}
