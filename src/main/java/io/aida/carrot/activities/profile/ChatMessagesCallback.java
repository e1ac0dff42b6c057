/*
 * Receives the loaded message list for a chat and hands it to the activity's messages adapter,
 * which replaces its contents and scrolls to the newest message.
 */
package io.aida.carrot.activities.profile;

import io.aida.carrot.model.ChatMessage;
import io.aida.carrot.utils.ValueCallback;

import java.util.List;

class ChatMessagesCallback extends ValueCallback<List<ChatMessage>> {
    final ChatActivity activity;

    ChatMessagesCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(List<ChatMessage> value) {
        activity.messagesAdapter.setMessages(value);
    }
}
