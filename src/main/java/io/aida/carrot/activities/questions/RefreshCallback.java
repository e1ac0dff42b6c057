package io.aida.carrot.activities.questions;

import io.aida.carrot.model.ChatMessage;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

/**
 * The messages passed in are ignored. New data only makes the connections adapter recompute its
 * counts, reached through the receiver's fragment.
 */
class RefreshCallback extends ValueCallback<List<ChatMessage>> {

    final ConnectMessageReceiver fragment;

    RefreshCallback(ConnectMessageReceiver fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(List<ChatMessage> models) {
        fragment.fragment.adapter.recomputeCounts();
    }
}
