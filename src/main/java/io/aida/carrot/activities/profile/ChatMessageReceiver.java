/*
 * Listens for broadcasts that carry a sender id and, when that id matches the open chat's partner,
 * asks the chat service to reload that conversation into the activity's messages callback.
 */
package io.aida.carrot.activities.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatMessageReceiver extends BroadcastReceiver {
    final ChatActivity chatActivity;

    ChatMessageReceiver(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getIntExtra returns -1 when the broadcast has no "id" extra.
        int senderId = intent.getIntExtra("id", -1);
        if (senderId == chatActivity.chatPartner.getId()) {
            chatActivity.chatService.loadMessages(chatActivity.chatPartner.getId(), chatActivity.messagesCallback);
        }
    }
}
