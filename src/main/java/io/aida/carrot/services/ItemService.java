/*
 * Reads an edition's cached tweets from TweetsRepository without using the network.
 */
package io.aida.carrot.services;

import android.content.Context;

import io.aida.carrot.model.TweetList;
import io.aida.carrot.repository.TweetsRepository;

public class ItemService {

    private final TweetsRepository itemDao;

    public ItemService(Context context) {
        itemDao = new TweetsRepository(context);
    }

    /**
     * eventId is ignored, since the lookup uses editionId alone. A missing row yields an empty
     * TweetList instead of null.
     */
    public TweetList getTweets(int eventId, int editionId) {
        TweetList tweetList = itemDao.getTweets(editionId);
        return tweetList == null ? new TweetList() : tweetList;
    }

}
