/*
 * Orders FAQ sections by ascending position for SectionList. Equal positions give 0; positions 5
 * and 1 give 1.
 */
package io.aida.carrot.model;

import java.util.Comparator;

class SectionComparator  implements Comparator<FaqSection> {
    @Override
    public int compare(FaqSection s1, FaqSection s2) {
        return compareByPosition(s1, s2);
    }

    public int compareByPosition(FaqSection s1, FaqSection s2){
        if(s1.getPosition() < s2.getPosition())
            return -1;
        else if(s1.getPosition() == s2.getPosition())
            return 0;
        else
            return 1;
    }
}
