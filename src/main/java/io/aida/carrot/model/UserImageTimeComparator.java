/*
 * Sorts user images newest first by comparing the second image's time against the first. When the
 * first image is the later one, the result is negative, so it comes first.
 */
package io.aida.carrot.model;

import java.util.Comparator;

class UserImageTimeComparator implements Comparator<UserImage> {
    final UserImageList images;

    UserImageTimeComparator(UserImageList images) {
        this.images = images;
    }

    @Override
    public int compare(UserImage o1, UserImage o2) {
        return compareByTime(o1, o2);
    }

    /**
     * Newer time sorts first; equal times return 0.
     */
    public int compareByTime(UserImage o1, UserImage o2) {
        return o2.getTime().compareTo(o1.getTime());
    }
}
