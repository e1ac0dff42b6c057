/*
 * Orders sponsors by ascending priority, with compare delegating to comparePriority. For
 * priorities 3 and 1, the sponsor with 1 sorts first.
 */
package io.aida.carrot.model;

import java.util.Comparator;

class SponsorPriorityComparator implements Comparator<Sponsor> {
    final SponsorList sponsors;

    SponsorPriorityComparator(SponsorList sponsors) {
        this.sponsors = sponsors;
    }

    @Override
    public int compare(Sponsor o1, Sponsor o2) {
        return comparePriority(o1, o2);
    }

    /**
     * Lower priority value sorts first; equal priorities return 0.
     */
    public int comparePriority(Sponsor o1, Sponsor o2) {
        return Integer.compare(o1.getPriority(), o2.getPriority());
    }
}
