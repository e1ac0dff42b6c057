/*
 * Holds the views of one chat row: both avatars and a bubble with text and time. It also holds
 * flags that the avatar callbacks set once Picasso has loaded each image, so ChatMessagesAdapter
 * does not request that image again for this holder.
 */
package io.aida.carrot.activities.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout messageContainer;
    public final TextView messageText;
    public final TextView messageTime;
    public final ImageView leftAvatar;
    public final ImageView rightAvatar;
    /**
     * Both start false and are set true only by OtherAvatarCallback and SelfAvatarCallback;
     * nothing here resets them, so they stay true when the holder is recycled.
     */
    public boolean leftAvatarLoaded;
    public boolean rightAvatarLoaded;

    public MessageViewHolder(View itemView) {
        super(itemView);
        this.messageContainer = (LinearLayout) itemView.findViewById(R.id.messageContainer);
        this.messageText = (TextView) itemView.findViewById(R.id.messageText);
        this.messageTime = (TextView) itemView.findViewById(R.id.messageTime);
        this.leftAvatar = (ImageView) itemView.findViewById(R.id.profileImgLeft);
        this.rightAvatar = (ImageView) itemView.findViewById(R.id.profileImgRight);
        this.leftAvatarLoaded = false;
        this.rightAvatarLoaded = false;
    }

    /**
     * The avatars and the loaded flags are left as they are.
     */
    public void clearText() {
        this.messageText.setText("");
        this.messageTime.setText("");
    }
}
