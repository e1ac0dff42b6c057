/*
 * Keeps sponsors sorted by ascending priority and tracks their distinct categories in first-seen
 * order. Every public way of filling the list (from JSON, by copy or by replaceWith) ends in
 * rebuildCategories. This keeps the order and the category list in step with the contents.
 * Position-based category lookup and text filtering both depend on that rebuilt state.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.aida.carrot.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SponsorList extends ArrayList<Sponsor> {
    private List<String> categories;

    /**
     * Leaves categories null, so this list serves only as a scratch collection inside filterByText
     * before being wrapped.
     */
    private SponsorList() {
    }

    public SponsorList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = JsonUtils.getJsonObjectAt(array, i);
            this.add(new Sponsor(object));
        }
        rebuildCategories();
    }

    public SponsorList(SponsorList copyFrom) {
        this.addAll(copyFrom);
        rebuildCategories();
    }

    public void replaceWith(SponsorList sponsorList) {
        this.clear();
        this.addAll(sponsorList);
        rebuildCategories();
    }

    private void rebuildCategories() {
        // Collections.sort is stable, so sponsors with equal priority keep their incoming order.
        Collections.sort(this, new SponsorPriorityComparator(this));
        this.categories = new ArrayList<>();
        for (Sponsor sponsor : this) {
            // Categories are recorded in the order first met after sorting. For sorted categories
            // Gold, Silver, Gold, the list becomes [Gold, Silver].
            if (!categories.contains(sponsor.getCategory())) categories.add(sponsor.getCategory());
        }
    }

    public long getCategoryIndex(int position) {
        Sponsor sponsor = this.get(position);
        // With categories [Gold, Silver], the sponsor at position 2 in category Gold gives index
        // 0.
        return categories.indexOf(sponsor.getCategory());
    }

    public SponsorList filterByText(String content) {
        SponsorList filteredList = new SponsorList();
        for (Sponsor sponsor : this) {
            // Matches a case-insensitive substring of either the category or the name. For
            // example, "gol" keeps every Gold sponsor, and an empty text keeps all sponsors.
            if (sponsor.getCategory().toLowerCase().contains(content.toLowerCase()) ||
                    sponsor.getName().toLowerCase().contains(content.toLowerCase()))
                filteredList.add(sponsor);
        }
        // Wrapping the scratch list in the copy constructor re-sorts it and builds its categories,
        // which the private constructor skipped.
        return new SponsorList(filteredList);
    }

    public SponsorList copy() {
        return new SponsorList(this);
    }
}
