package io.aida.carrot.model;

import java.util.Comparator;

/**
 * Orders user images newest first by their getTime() date.
 */
class NewestFirstComparator implements Comparator {
    final UserImageList owner;

    NewestFirstComparator(UserImageList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDate((UserImage) lhs, (UserImage) rhs);
    }

    public int compareByDate(UserImage lhs, UserImage rhs) {
        // Positive when lhs is older than rhs, so the newer image sorts ahead; equal times give 0.
        return rhs.getTime().compareTo(lhs.getTime());
    }
}
