package io.aida.carrot.model;

import java.util.Comparator;

class ExhibitPositionComparator implements Comparator {
    final ExhibitList owner;

    ExhibitPositionComparator(ExhibitList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPosition((Exhibit) lhs, (Exhibit) rhs);
    }

    public int compareByPosition(Exhibit lhs, Exhibit rhs) {
        // A lower position sorts first. Equal positions put lhs after rhs.
        return lhs.getPosition() < rhs.getPosition() ? -1 : 1;
    }
}
