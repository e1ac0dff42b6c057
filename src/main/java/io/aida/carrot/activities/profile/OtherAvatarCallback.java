package io.aida.carrot.activities.profile;

import com.d.a.m;

/**
 * Image callback that marks the right avatar loaded on success.
 */
class OtherAvatarCallback implements m {
    final ChatMessagesAdapter adapter;
    final MessageViewHolder holder;

    OtherAvatarCallback(ChatMessagesAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a() {
        this.holder.rightAvatarLoaded = true;
    }

    /**
     * Failure leaves the flag false so a later bind retries.
     */
    @Override
    public void b() {
    }
}
