/*
 * Holds the views of one agenda card and opens the session screen when the card is tapped. The
 * constructor looks up each view once, colours it from the owning adapter's ThemeStyler and sets
 * the light typeface. AgendaAdapter.bindItem then writes the text and sessionId, and onClick sends
 * that id on.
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

public class AgendaItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Written on each bind and null until the first bind.
     */
    public String sessionId;
    public final TextView timeView;
    public final TextView titleView;
    public final TextView speakersView;
    public final ImageView imageView;
    public final TextView locationView;
    private final View detailsContainer;
    public View itemView;
    final AgendaAdapter owner;

    private Context context;

    public AgendaItemHolder(AgendaAdapter owner, View itemView, Context context) {

        super(itemView);

        this.owner = owner;

        this.itemView = itemView;
        this.context = context;

        detailsContainer = this.itemView.findViewById(R.id.agenda_details_container);
        // owner.theme must already exist, which holds because AgendaAdapter builds it in its
        // constructor.
        detailsContainer.setBackgroundColor(owner.theme.getCardColor());

        timeView = (TextView) this.itemView.findViewById(R.id.item_time);
        timeView.setBackgroundColor(owner.theme.getPrimaryColor());
        timeView.setTextColor(owner.theme.getTextOnPrimaryColor());

        locationView = (TextView) this.itemView.findViewById(R.id.item_location);
        locationView.setBackgroundColor(owner.theme.getPrimaryColor());
        locationView.setTextColor(owner.theme.getTextOnPrimaryColor());

        titleView = (TextView) this.itemView.findViewById(R.id.item_title);
        titleView.setTextColor(owner.theme.getTextOnCardColor());

        speakersView = (TextView) this.itemView.findViewById(R.id.item_speakers);
        speakersView.setTextColor(owner.theme.getTextOnCardColor());

        imageView = (ImageView) this.itemView.findViewById(R.id.item_image);

        // The whole card reacts to taps, not just the title.
        itemView.setOnClickListener(this);

        titleView.setTypeface(FontLoader.loadRobotoLight(context));
        locationView.setTypeface(FontLoader.loadRobotoLight(context));
        timeView.setTypeface(FontLoader.loadRobotoLight(context));
        speakersView.setTypeface(FontLoader.loadRobotoLight(context));

    }

    @Override
    public void onClick(View v) {
        // Passes the bound session's identity under "session_identity" so that SessionActivity can
        // look it up.
        Intent i = new Intent( context, SessionActivity.class );

        i.putExtra("session_identity", sessionId );
        context.startActivity(i);
    }
}
