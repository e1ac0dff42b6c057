/*
 * A set of normalised, lower-case tags parsed from comma-separated text. It supports intersection
 * and overlap tests, and filterByTags uses them to filter Taggable items.
 */
package io.aida.carrot.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagSet implements Serializable {

    private Set<String> tags;

    public TagSet() {
        this.tags = new HashSet<>();
    }

    public TagSet(String csv) {
        this.tags = new HashSet<>();

        // Example: " Java, ,AI " splits into three parts, and trimming and dropping the empty one
        // leaves {"java", "ai"}. A null string gives an empty set.
        String[] rawTags = csv != null ? csv.split(",") : new String[] {};
        for (String rawTag : rawTags) {
            rawTag = rawTag.trim();
            if (!rawTag.isEmpty()) {
                // Lower-casing makes matching case-insensitive, and the set drops duplicates such
                // as "AI" and "ai".
                this.tags.add(rawTag.toLowerCase());
            }
        }
    }

    public Set<String> getTags() {
        return tags;
    }

    /**
     * Both sets are already lower case, so a plain contains() check is enough. The result is a new
     * TagSet and neither input changes.
     */
    public TagSet intersect(TagSet other) {

        TagSet intersection = new TagSet();
        Set<String> t = this.tags;
        for (String tag: t) {
            if (other.tags.contains(tag)) {
                intersection.tags.add(tag);
            }
        }

        return intersection;
    }

    public boolean overlaps(TagSet other) {
        return !intersect(other).tags.isEmpty();
    }

    /**
     * An item is kept when the filter is empty, when the item has no tags, or when the two share a
     * tag. The input order is preserved.
     */
    public static <T extends Taggable> List<T> filterByTags(List<T> unfiltered, TagSet filter) {

        List<T> filtered = new ArrayList<>();
        for (T filterable: unfiltered) {
            if (filter.getTags().isEmpty()) {
                filtered.add(filterable);

            } else if (filterable.getTags().getTags().isEmpty()) {
                filtered.add(filterable);

            } else if (filter.overlaps(filterable.getTags())) {
                filtered.add(filterable);
            }
        }

        return filtered;
    }
}
