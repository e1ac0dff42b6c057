/*
 * Comparator that AgendaService hands to Collections.sort to order the agenda feed.
 */
package io.aida.carrot.services;

import io.aida.carrot.model.FeedItem;

import java.util.Comparator;

/**
 * Orders feed items by feed time. An item without a feed time sorts after every timed one.
 */
class ItemDateComparator implements Comparator<FeedItem> {

    final AgendaService agendaService;


    ItemDateComparator(AgendaService agendaService) {
        this.agendaService = agendaService;
    }

    @Override
    public int compare(FeedItem feedItem1, FeedItem feedItem2) {
        return this.compareItemDates(feedItem1, feedItem2);
    }

    // Orders newer items first.
    public int compareItemDates(FeedItem feedItem1, FeedItem feedItem2) {

        int result;

        if (feedItem1.getFeedTime() == null || feedItem2.getFeedTime() == null) {
            // Two null times compare equal and return 0. Otherwise the null side returns 1 when it
            // is the first argument, so it sorts later, and -1 when it is the second.
            result = feedItem1.getFeedTime() == feedItem2.getFeedTime() ? 0 : feedItem1.getFeedTime() == null ? 1 : -1;
        } else if (feedItem1.getFeedTime().equals(feedItem2.getFeedTime())) {
            result = 0;
        } else if (feedItem1.getFeedTime().before(feedItem2.getFeedTime())) {
            result = 1;
        } else {
            result = -1;
        }

        return result;
    }


}
