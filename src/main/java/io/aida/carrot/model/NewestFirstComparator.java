package io.aida.carrot.model;

import java.util.Comparator;

/**
 * Orders user images newest first by their getTime() date.
 */
class NewestFirstComparator implements Comparator<UserImage> {
    final UserImageList owner;

    NewestFirstComparator(UserImageList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(UserImage lhs, UserImage rhs) {
        return compareByDate(lhs, rhs);
    }

    public int compareByDate(UserImage lhs, UserImage rhs) {
        // Positive when lhs is older than rhs, so the newer image sorts ahead; equal times give 0.
        return rhs.getTime().compareTo(lhs.getTime());
    }
}
