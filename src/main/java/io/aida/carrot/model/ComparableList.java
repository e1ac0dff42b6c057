/*
 * Declares an abstract ArrayList whose elements must be Comparable, with an empty constructor and
 * one that copies a collection.
 */
package io.aida.carrot.model;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ComparableList<T extends Comparable> extends ArrayList<T> {
    public ComparableList(Collection<? extends T> collection) {
        super(collection);
    }

    public ComparableList() {
        super();
    }
}
