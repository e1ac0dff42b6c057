/*
 * Second stage of ItemTopicCallback: forwards only the success flag of the issue refresh to the
 * original ValueCallback and drops the fetched list.
 */
package io.aida.carrot.services;

import io.aida.carrot.model.AgedItemList;
import io.aida.carrot.utils.ResultCallback;

class ItemTopicResultCallback extends ResultCallback<AgedItemList> {

    final ItemTopicCallback parent;

    ItemTopicResultCallback(ItemTopicCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean success, AgedItemList result) {
        parent.callback.onValue(success);
    }
}
