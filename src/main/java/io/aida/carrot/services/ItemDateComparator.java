package io.aida.carrot.services;

import io.aida.carrot.model.FeedItem;

import java.util.Comparator;

/**
 * Raw Comparator that casts both arguments to FeedItem, so only FeedItem lists may be sorted with
 * it. getFeedTime must be non-null on every item.
 */
class ItemDateComparator implements Comparator {

    final AgendaService agendaService;


    ItemDateComparator(AgendaService agendaService) {
        this.agendaService = agendaService;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        FeedItem feedItem1 = (FeedItem) paramObject1;
        FeedItem feedItem2 = (FeedItem) paramObject2;
        return this.compareItemDates(feedItem1, feedItem2);
    }

    // Orders newer items first.
    public int compareItemDates(FeedItem feedItem1, FeedItem feedItem2) {

        int result;

        // Equal times give 0 so the stable sort keeps insertion order. An item at 10:00 against
        // one at 11:00 gives 1, putting the 11:00 item first.
        if (feedItem1.getFeedTime().equals(feedItem2.getFeedTime())) {
            result = 0;
        } else if (feedItem1.getFeedTime().before(feedItem2.getFeedTime())) {
            result = 1;
        } else {
            result = -1;
        }

        return result;
    }


}
