/*
 * Picasso callback for the chat partner's avatar: a successful load marks the holder's left avatar
 * as loaded, and a failure leaves the flag false so the next bind tries again.
 */
package io.aida.carrot.activities.profile;

import com.squareup.picasso.Callback;

class OtherAvatarCallback implements Callback {
    final ChatMessagesAdapter adapter;
    final MessageViewHolder holder;

    OtherAvatarCallback(ChatMessagesAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        this.holder.leftAvatarLoaded = true;
    }

    @Override
    public void onError() {
    }
}
