/*
 * Builds Tweet objects from a JSON array in array order. Any element whose date fails to parse
 * stops construction with the exception Tweet throws.
 */
package io.aida.carrot.model;

import java.util.ArrayList;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class TweetList extends ArrayList<Tweet> {

    public TweetList(JSONArray array) {
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject object = JsonUtils.getJsonObjectAt(array, i);
            this.add(new Tweet(object));
        }
    }

    public TweetList() {
    }
}
