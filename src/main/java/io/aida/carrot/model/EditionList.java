/*
 * Reads a JSON object holding an id and an editions array, and keeps a summary EditionItem for
 * each entry whose version is not zero, in array order. getEditionIds returns the ids of the kept
 * entries in that same order, and an empty array when none was kept.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.List;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditionList extends JsonModel {
    private final int id;
    private final List<EditionItem> editions;
    public EditionList(JSONObject array) {
        super(array.toString());
        id = JsonUtils.getInteger(array,"id");
        editions = new ArrayList<EditionItem>();
        try {
            // Re-parses the inherited json text rather than using the argument directly; a
            // JSONException from here or from getJSONObject is rethrown as an unchecked
            // RuntimeException.
            JSONArray editionJsArray = JsonUtils.getJsonArray(new JSONObject(json), "editions");
            for(int i=0; i<editionJsArray.length(); i++){
                int version = JsonUtils.getInteger(editionJsArray.getJSONObject(i), "version");
                // Entries with version 0 are skipped; for example, versions [2, 0, 1] keep the
                // first and third entries.
                if (version != 0) {
                    int editionId = JsonUtils.getInteger(editionJsArray.getJSONObject(i), "id");
                    String title = JsonUtils.getString(editionJsArray.getJSONObject(i), "title");
                    String startDate = JsonUtils.getString(editionJsArray.getJSONObject(i), "start_date");
                    editions.add(new EditionItem(this, editionId, title, startDate, version));
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public int getId() {
        return id;
    }

    public List<EditionItem> getEditionList() {
        return editions;
    }

    public int[] getEditionIds() {
        List<EditionItem> editionItems = getEditionList();
        int[] editionIdList = new int[editionItems.size()];
        for (int i = 0; i < editionIdList.length; i++) {
            editionIdList[i]=editionItems.get(i).getId();
        }
        return editionIdList;
    }
}
