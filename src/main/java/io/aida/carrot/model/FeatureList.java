/*
 * A list of features built from a JSON array and sorted by position. getEnabledFeatures derives a
 * filtered copy.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class FeatureList extends ArrayList<Feature> {

    public FeatureList() {}

    public FeatureList(Collection<? extends Feature> collection) {
        super(collection);
    }

    public FeatureList(JSONArray data) {
        int count = data.length();
        for (int i = 0; i < count; i++) {
            JSONObject featureJson = JsonUtils.getJsonObjectAt(data, i);
            add(new Feature(featureJson));
        }
        // Sorted through Feature.compareTo, so by ascending position; the sort is stable for equal
        // positions.
        Collections.sort(this);
    }

    public FeatureList getEnabledFeatures() {

        List<Feature> enabled = new ArrayList<>();
        for (Feature feature: this) {
            if (feature.isEnabled()) {
                enabled.add(feature);
            }
        }

        // Filtering keeps the sorted order, so the copy needs no re-sort and the original list is
        // unchanged.
        return new FeatureList(enabled);
    }
}
