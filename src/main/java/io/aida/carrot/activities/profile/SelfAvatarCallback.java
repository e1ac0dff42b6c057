package io.aida.carrot.activities.profile;

import com.d.a.m;

/**
 * Image callback that marks the left avatar loaded on success.
 */
class SelfAvatarCallback implements m {
    final ChatMessagesAdapter adapter;
    final MessageViewHolder holder;

    SelfAvatarCallback(ChatMessagesAdapter adapter, MessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a() {
        this.holder.leftAvatarLoaded = true;
    }

    /**
     * Failure leaves the flag false so a later bind retries.
     */
    @Override
    public void b() {
    }
}
