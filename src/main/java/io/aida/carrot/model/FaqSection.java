/*
 * Parses one FAQ section from JSON: its identity, title, position and faq_items, read as
 * Announcement objects and sorted with AnnouncementComparator once all are loaded. matchesIdentity
 * compares the given identity with this section's by exact equality, which is the test
 * Edition.findFaq relies on.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collections;

import io.aida.carrot.utils.JsonUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FaqSection extends JsonModel {
    private final String identity;
    private final String title;
    private final int position;
    private final ArrayList<Announcement> faqItems;

    public FaqSection(JSONObject jFaq) {
        super(jFaq.toString());
        identity = JsonUtils.getString(jFaq, "identity");
        title = JsonUtils.getString(jFaq, "title");
        // position is unboxed from getInteger into an int, so the JSON must supply it.
        position = JsonUtils.getInteger(jFaq, "position");
        faqItems = new ArrayList<io.aida.carrot.model.Announcement>();
        JSONArray jFaqItems = JsonUtils.getJsonArray(jFaq, "faq_items");
        for (int i = 0; i < jFaqItems.length(); i++){
            JSONObject jAnnouncement = JsonUtils.getJsonObjectAt(jFaqItems, i);
            Announcement announcement = new Announcement(jAnnouncement);
            faqItems.add(announcement);
        }
        Collections.sort(this.faqItems, new io.aida.carrot.model.AnnouncementComparator(this));

    }

    public String getIdentity() {
        return identity;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<Announcement> getFaqItems() {
        return faqItems;
    }

    public boolean matchesIdentity(String faqIdentity) {
        return identity.equals(faqIdentity);
    }
}
