/*
 * Recycler view holder for a timeline row. The constructor looks up the user, time, description
 * and image views once and sets their Roboto typefaces. It also registers the holder itself as the
 * row's click listener. The owning TimelineAdapter is kept in owner.
 */
package io.aida.carrot.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.FeedItem;
import io.aida.carrot.utils.FontLoader;

public class EventItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Not assigned in this class, so it stays null until code outside sets it.
     */
    public FeedItem item;
    final TimelineAdapter owner;
    public View view;
    private TextView userText;
    TextView timeText;
    TextView descriptionText;
    ImageView imageView;
    private Context context;

    public EventItemHolder(TimelineAdapter owner, View view, Context context) {
        super(view);
        this.owner = owner;
        this.view = view;
        userText = (TextView) this.view.findViewById(R.id.user);
        timeText = (TextView) this.view.findViewById(R.id.time);
        descriptionText = (TextView) this.view.findViewById(R.id.description);
        imageView = (ImageView) this.view.findViewById(R.id.image);
        this.context = context;
        userText.setTypeface(FontLoader.loadRobotoBold(this.context));
        descriptionText.setTypeface(FontLoader.loadRobotoRegular(this.context));
        timeText.setTypeface(FontLoader.loadRobotoRegular(this.context));
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }
}
