/*
 * Orders speakers by ascending position for SpeakerList. Equal positions give 0; positions 1 and 9
 * give -1.
 */
package io.aida.carrot.model;

import java.util.Comparator;

class SpeakerComparator  implements Comparator<Speaker> {
    @Override
    public int compare(Speaker s1, Speaker s2) {
        return compareByPosition(s1, s2);
    }

    public int compareByPosition( Speaker s1, Speaker s2){
        if(s1.getPosition() < s2.getPosition())
            return -1;
        else if(s1.getPosition() == s2.getPosition())
            return 0;
        else
            return 1;
    }
}
