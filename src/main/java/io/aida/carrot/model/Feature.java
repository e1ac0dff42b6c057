/*
 * An app feature read from JSON with a name, an id, a position and an enabled flag. Its natural
 * order is ascending position, which is how FeatureList sorts features.
 */
package io.aida.carrot.model;

import org.json.JSONObject;

import io.aida.carrot.utils.JsonUtils;

public class Feature extends JsonModel implements Comparable {

    private final String name;
    private final int featureId;
    private final int position;
    private final boolean enabled;

    @Override
    public int compareTo(Object feature){
        // The raw Comparable casts its argument, so comparing with anything other than a Feature
        // throws ClassCastException.
        return compareByPosition((Feature) feature);
    }

    public Feature(JSONObject data) {
        super(data.toString());

        this.name = JsonUtils.getString(data, "name");
        this.featureId = JsonUtils.getInteger(data, "feature_id");
        this.position = JsonUtils.getInteger(data, "position");
        this.enabled = JsonUtils.getBoolean(data, "enabled");
    }

    public int getFeatureId() {
        return featureId;
    }

    public String getName() {
        return name;
    }


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Example: positions 3 and 7 give -1, and equal positions give 0.
     */
    public int compareByPosition(Feature f2){

        if(this.position < f2.position)
            return -1;
        else if(this.position == f2.position)
            return 0;
        else
            return 1;
    }
}
