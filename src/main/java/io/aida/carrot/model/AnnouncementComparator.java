/*
 * Orders announcements by ascending position. Equal positions compare as 0, so a stable sort keeps
 * their input order; positions 2 and 5 give -1.
 */
package io.aida.carrot.model;

import java.util.Comparator;

class AnnouncementComparator  implements Comparator<Announcement> {
    final FaqSection section;

    AnnouncementComparator(FaqSection section){
        this.section = section;
    }

    @Override
    public int compare(Announcement s1, Announcement s2) {
        return compareByPosition(s1, s2);
    }

    public int compareByPosition(Announcement s1, Announcement s2){
        if(s1.getPosition() < s2.getPosition())
            return -1;
        else if(s1.getPosition() == s2.getPosition())
            return 0;
        else
            return 1;
    }
}
