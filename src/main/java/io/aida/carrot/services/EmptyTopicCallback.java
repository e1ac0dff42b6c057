/*
 * Result callback that ignores the outcome of the issue refresh started by TopicCreateCallback, so
 * the fetched list is discarded.
 */
package io.aida.carrot.services;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.utils.ResultCallback;

class EmptyTopicCallback extends ResultCallback<AgedItemList> {

    final TopicCreateCallback parent;

    EmptyTopicCallback(TopicCreateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, AgedItemList result) {

    }
}
