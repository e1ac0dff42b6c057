/*
 * Orders schedule items by start time, earliest first, with equal start times comparing as 0;
 * Edition uses it to sort its items after loading.
 */
package io.aida.carrot.model;

class ItemDateComparator implements java.util.Comparator<ScheduleItem> {

    final Edition edition;

    ItemDateComparator(Edition edition) {
        this.edition = edition;
    }

    @Override
    public int compare(ScheduleItem item1, ScheduleItem item2) {
        return compareTimes(item1, item2);
    }

    public int compareTimes(ScheduleItem item1, ScheduleItem item2) {
        if (item1.getStartTime().before(item2.getStartTime())) {
            return -1;
        } else if (item1.getStartTime().equals(item2.getStartTime())) {
            return 0;
        } else {
            return 1;
        }
    }
}
