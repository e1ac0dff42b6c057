/*
 * Feeds a RecyclerView with chat messages, drawing each as a bubble on the right in the theme's
 * primary color when the current user sent it, and on the left in the card color otherwise. The
 * current user's id comes from AppPrefs and their Attendee record from AttendeeService at
 * construction. The partner's photo and the user's Facebook picture are loaded with Picasso, and
 * the avatar callbacks flag the holder so later binds of that holder skip the request. setMessages
 * replaces the list and addMessage appends one message; both scroll the activity's list to the
 * last item.
 */
package io.aida.carrot.activities.profile;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.model.Attendee2;
import io.aida.carrot.model.ChatMessage;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessagesAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private ChatActivity activity;
    private ThemeStyler helper;
    /**
     * Starts empty and is replaced wholesale by setMessages; addMessage appends to whichever list
     * is current.
     */
    private List<ChatMessage> messages;
    private final Attendee2 profile;
    /**
     * Kept as a string and parsed on each bind to compare with the sender's numeric id.
     */
    private final String userId;
    private final Attendee selfProfile;

    /**
     * RecyclerView calls this untyped override, which forwards to the typed createViewHolder.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createViewHolder(parent, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((MessageViewHolder) holder, position);
    }

    public ChatMessagesAdapter(ChatActivity activity, Attendee2 profile) {
        this.profile = profile;
        this.helper = new ThemeStyler(activity);
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.messages = new ArrayList<ChatMessage>();
        this.userId = AppPrefs.getIdentity(activity);
        this.selfProfile = (new AttendeeService(activity)).findAttendee(this.userId);
    }

    public void refreshTheme() {
        this.helper.loadTheme();
    }

    public MessageViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(this.inflater.inflate(R.layout.chat_item, parent, false));
    }

    public void bindViewHolder(MessageViewHolder holder, int position) {
        ChatMessage message = this.messages.get(position);
        // Holders are recycled from other positions, so the old text and time are wiped before the
        // new ones are set.
        holder.clearText();
        // A non-numeric identity would make Integer.parseInt throw NumberFormatException here.
        if (message.getFromAttendeeId() == Integer.parseInt(this.userId)) {
            holder.rightAvatar.setVisibility(View.VISIBLE);
            holder.leftAvatar.setVisibility(View.GONE);
            GradientDrawable bubble = (GradientDrawable) this.activity.getResources().getDrawable(R.drawable.rounded_corner_chat_self);
            bubble.setColor(this.helper.getPrimaryColor());
            holder.messageContainer.setBackgroundDrawable(bubble);
            holder.messageText.setTextColor(this.helper.getTextOnPrimaryColor());
            holder.messageTime.setTextColor(this.helper.getTextOnPrimaryColor());
            // Visibility, colors and gravity are set in both branches, so a recycled holder never
            // keeps the look of the other side.
            holder.messageText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            holder.leftAvatar.setVisibility(View.VISIBLE);
            holder.rightAvatar.setVisibility(View.GONE);
            GradientDrawable bubble = (GradientDrawable) this.activity.getResources().getDrawable(R.drawable.rounded_corner_chat_other);
            bubble.setColor(this.helper.getCardColor());
            holder.messageContainer.setBackgroundDrawable(bubble);
            holder.messageText.setTextColor(this.helper.getTextOnCardColor());
            holder.messageTime.setTextColor(this.helper.getTextOnCardColor());
            holder.messageText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // The loaded flag lives on the holder, so once this holder has shown an avatar it does not
        // request it again on later binds.
        if (this.profile.getPhoto() != null && !holder.leftAvatarLoaded) {
            Picasso.with(this.activity).load(Uri.parse(this.profile.getPhoto())).into(holder.leftAvatar, new OtherAvatarCallback(this, holder));
        }

        if (!this.selfProfile.getFacebookId().isEmpty() && !holder.rightAvatarLoaded) {
            // The self avatar is fetched from the Facebook Graph picture endpoint, keyed by the
            // user's Facebook id.
            Picasso.with(this.activity).load(Uri.parse("https://graph.facebook.com/" + this.selfProfile.getFacebookId() + "/picture?type=large")).into(holder.rightAvatar, new SelfAvatarCallback(this, holder));
        }

        holder.messageText.setText(message.getMessage());
        holder.messageTime.setText(this.formatTime(message.getCreatedAt()));
    }

    /**
     * Compares the date-only renderings of the message time and of now in the default locale; when
     * they match, as for a message sent today, it shows the clock time such as 3:05 PM, otherwise
     * the locale's default-style date.
     */
    private String formatTime(Date time) {
        return SimpleDateFormat.getDateInstance().format(time).equals(SimpleDateFormat.getDateInstance().format(new Date())) ? (new SimpleDateFormat("h:mm a")).format(time) : SimpleDateFormat.getDateInstance().format(time);
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
        // Scrolls so that the newest message, which is last in the list, is visible.
        this.activity.getMessageList().scrollToPosition(messages.size() - 1);
    }

    public int getItemCount() {
        return this.messages.size();
    }

    public void addMessage(ChatMessage message) {
        this.messages.add(message);
        // notifyItemInserted updates only the new row instead of rebinding the whole list.
        this.notifyItemInserted(this.messages.size() - 1);
        this.activity.getMessageList().scrollToPosition(this.messages.size() - 1);
    }
}
