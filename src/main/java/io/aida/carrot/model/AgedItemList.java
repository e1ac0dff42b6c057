/*
 * Holds complaints built from a JSON array, kept in array order, and picks out the open ones that
 * have waited at least a given number of whole days. filterOlderThan returns a new list and leaves
 * this one unchanged.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Date;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AgedItemList extends ArrayList<Complaint> {

    public AgedItemList() {}

    public AgedItemList(JSONArray agedItemsJsonArray) {
        int length = agedItemsJsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject agedItemJsonObject = JsonUtils.getJsonObjectAt(agedItemsJsonArray, i);
            add(new Complaint(agedItemJsonObject));
        }
    }

    public AgedItemList filterOlderThan(int theDays) {
        Date now = new Date();
        AgedItemList agedItems = new AgedItemList();
        for (Complaint complaint : this) {
            // Resolved and unregistered complaints are never counted as aged.
            if (!complaint.isResolved() && !complaint.isUnregistered()) {
                Date complaintTime = complaint.getCreationTime();
                long diff = now.getTime() - complaintTime.getTime();
                // Integer division floors the age, so 47 hours is 1 day: it passes for theDays 1
                // but not 2.
                if ((int)(diff / (1000 * 60 * 60 * 24)) >= theDays) {
                    agedItems.add(complaint);
                }
            }
        }

        return agedItems;
    }
}
