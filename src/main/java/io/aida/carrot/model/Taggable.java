/*
 * Implemented by models that expose a TagSet, so TagSet.filterByTags can filter them.
 */
package io.aida.carrot.model;

public interface Taggable {

    public TagSet getTags();
}
