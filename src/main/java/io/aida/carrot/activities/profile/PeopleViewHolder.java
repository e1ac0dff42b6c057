/*
 * Holds the views of one connect_card together with the id and position of the person it currently
 * shows. reset and clearImage let an adapter reuse the card for another person without leaving
 * stale text, an old image or a disabled button.
 */
package io.aida.carrot.activities.profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;

/**
 * One person card (connect_card) of the connections and requests lists.
 */
public class PeopleViewHolder extends RecyclerView.ViewHolder {
    final RecyclerView.Adapter adapter;
    final Context context;
    public final TextView nameText;
    public final TextView designationText;
    public final TextView companyText;
    public final ImageView avatarImage;
    public final TextView actionButton;
    /**
     * Set to -1 by reset, meaning no person is bound yet.
     */
    public int attendeeId;
    public int position;

    public PeopleViewHolder(RecyclerView.Adapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        this.context = context;
        this.nameText = (TextView) itemView.findViewById(R.id.connect_name);
        this.designationText = (TextView) itemView.findViewById(R.id.connect_designation);
        this.companyText = (TextView) itemView.findViewById(R.id.connect_company);
        this.avatarImage = (ImageView) itemView.findViewById(R.id.connect_avatar);
        this.actionButton = (TextView) itemView.findViewById(R.id.connect_action);
    }

    /**
     * Clears what a reused card showed for its previous person.
     */
    public void reset() {
        nameText.setText("");
        designationText.setText("");
        companyText.setText("");
        // A button that was disabled for the previous person is enabled again.
        actionButton.setEnabled(true);
        // reset leaves position unchanged.
        attendeeId = -1;
        clearImage();
    }

    /**
     * Public on its own, so callers can blank just the avatar while keeping the texts.
     */
    public void clearImage() {
        avatarImage.setImageDrawable(null);
    }
}
