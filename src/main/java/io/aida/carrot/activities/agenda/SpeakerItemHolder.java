/*
 * Holds the views of one speaker row and opens SpeakerActivity on tap. The constructor finds each
 * view and themes it from the adapter's ThemeStyler. SpeakersAdapter.bindSpeakerItem then fills
 * the text, both images and speakerId, and chooses which image container is visible.
 */
package io.aida.carrot.activities.agenda;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.FontLoader;

public class SpeakerItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set on each bind and sent under "speaker_identity" when the row is tapped.
     */
    public String speakerId;
    public final TextView nameView;
    public final TextView titleView;
    public final TextView companyView;
    public final ImageView leftImage;
    public final ImageView rightImage;
    /**
     * Only one of these containers is visible per row; the adapter picks it by row parity.
     */
    public final View leftImageContainer;
    public final View rightImageContainer;
    public View itemView;
    final SpeakersAdapter adapter;

    private Context context;

    public SpeakerItemHolder(SpeakersAdapter adapter, View itemView, Context context) {

        super(itemView);

        this.adapter = adapter;
        this.context = context;
        this.itemView = itemView;

        // The adapter's theme is built in its constructor, before any holder exists.
        this.itemView.setBackgroundColor(adapter.theme.getCardColor());

        nameView = (TextView) this.itemView.findViewById(R.id.name);
        titleView = (TextView) this.itemView.findViewById(R.id.title);
        companyView = (TextView) this.itemView.findViewById(R.id.company);

        nameView.setTextColor(adapter.theme.getTextOnCardColor());
        titleView.setTextColor(adapter.theme.getTextOnCardColor());
        companyView.setTextColor(adapter.theme.getTextOnCardColor());

        leftImage = (ImageView) this.itemView.findViewById(R.id.left_image);
        rightImage = (ImageView) this.itemView.findViewById(R.id.right_image);

        leftImageContainer = this.itemView.findViewById(R.id.left_image_container);
        rightImageContainer = this.itemView.findViewById(R.id.right_image_container);

        itemView.setOnClickListener(this);

        nameView.setTypeface(FontLoader.loadRobotoLight(context));
        titleView.setTypeface(FontLoader.loadRobotoLight(context));
        companyView.setTypeface(FontLoader.loadRobotoLight(context));

    }

    @Override
    public void onClick(View v) {
        // If no bind has happened yet, the extra is null.
        Intent i = new Intent( context, SpeakerActivity.class );
        i.putExtra("speaker_identity", speakerId );
        context.startActivity(i);
    }
}
