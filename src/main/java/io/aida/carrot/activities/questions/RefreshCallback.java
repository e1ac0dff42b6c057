/*
 * When chat messages arrive, it ignores the list itself and has the receiver's fragment adapter
 * recompute its counts.
 */
package io.aida.carrot.activities.questions;

import io.aida.carrot.model.ChatMessage;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

class RefreshCallback extends ValueCallback<List<ChatMessage>> {

    final ConnectMessageReceiver receiver;

    RefreshCallback(ConnectMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onValue(List<ChatMessage> models) {
        receiver.fragment.adapter.recomputeCounts();
    }
}
