/*
 * Picasso callback for the current user's own avatar: a successful load sets the holder's
 * rightAvatarLoaded flag, and a failure leaves it false so the next bind requests the Facebook
 * picture again.
 */
package io.aida.carrot.activities.profile;

import com.squareup.picasso.Callback;

class SelfAvatarCallback implements Callback {
    final ChatMessagesAdapter adapter;
    final MessageViewHolder holder;

    SelfAvatarCallback(ChatMessagesAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        this.holder.rightAvatarLoaded = true;
    }

    @Override
    public void onError() {
    }
}
