/*
 * Orders exhibits by ascending position for ExhibitList's one sort after loading.
 */
package io.aida.carrot.model;

import java.util.Comparator;

class ExhibitPositionComparator implements Comparator<Exhibit> {
    final ExhibitList owner;

    ExhibitPositionComparator(ExhibitList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Exhibit lhs, Exhibit rhs) {
        // Delegates to the position comparison.
        return compareByPosition(lhs, rhs);
    }

    public int compareByPosition(Exhibit lhs, Exhibit rhs) {
        // A lower position sorts first. Equal positions compare as 0.
        return Integer.compare(lhs.getPosition(), rhs.getPosition());
    }
}
