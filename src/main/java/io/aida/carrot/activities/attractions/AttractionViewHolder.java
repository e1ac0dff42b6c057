/*
 * Holds one attraction row's title and image views and opens the detail screen for that row's
 * attraction when the row is tapped. The adapter rewrites the identity on every bind, so a
 * recycled holder launches the attraction it is currently showing.
 */
package io.aida.carrot.activities.attractions;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.FontLoader;

public class AttractionViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

    public final TextView titleText;
    public final ImageView attractionImage;
    public View itemView;
    /**
     * Written by AttractionsAdapter.bindAttraction and read only at click time, so after recycling
     * it follows the row now displayed.
     */
    public String attractionIdentity;
    final AttractionsAdapter adapter;

    private Context context;

    public AttractionViewHolder(AttractionsAdapter adapter, View itemView, Context ctx) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        this.context = ctx;

        titleText = (TextView) this.itemView.findViewById(R.id.title);
        attractionImage = (ImageView) this.itemView.findViewById(R.id.attraction_image);
        // The font is set once here, since the holder is reused across many rows.
        titleText.setTypeface(FontLoader.loadRobotoLight(ctx));

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(context, Analytics.ATTRACTION, Analytics.ATTRACTIONS_LIST, null);
        Intent intent = new Intent(context, AttractionActivity.class);
        intent.putExtra("attraction_identity", attractionIdentity);
        context.startActivity(intent);
    }

}
