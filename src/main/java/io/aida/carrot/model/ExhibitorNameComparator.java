/*
 * Orders exhibitors by the upper-cased first character of their names only, returning 0 for names
 * that share it; ExhibitorList uses it for sorting. Both names must be non-empty.
 */
package io.aida.carrot.model;

class ExhibitorNameComparator implements java.util.Comparator<Exhibitor> {

    final ExhibitorList exhibitors;

    ExhibitorNameComparator(ExhibitorList exhibitors) {
        this.exhibitors = exhibitors;
    }

    @Override
    public int compare(Exhibitor exhibitor1, Exhibitor exhibitor2) {
        return compareNames(exhibitor1, exhibitor2);
    }

    public int compareNames(Exhibitor exhibitor1, Exhibitor exhibitor2) {
        if (exhibitor1.getName().toUpperCase().charAt(0) < exhibitor2.getName().toUpperCase().charAt(0)) {
            return -1;
        } else if (exhibitor1.getName().toUpperCase().charAt(0) == exhibitor2.getName().toUpperCase().charAt(0)) {
            return 0;
        } else {
            return 1;
        }
    }
}
