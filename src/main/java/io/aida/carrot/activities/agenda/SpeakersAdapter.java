/*
 * Feeds a RecyclerView with speaker cards and supports searching by name. It keeps the full list
 * and a filtered list. SpeakersFilter replaces the filtered list and notifies, and binding reads
 * positions from it. Each card shows the photo on the left for even rows and on the right for odd
 * rows, and both image views are filled so either side is ready.
 */
package io.aida.carrot.activities.agenda;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Speaker2;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpeakersAdapter extends RecyclerView.Adapter implements Filterable {

    private final LayoutInflater inflater;
    private Context context;

    /**
     * The full list from the activity. The filter always starts from it, never from the filtered
     * list.
     */
    List<Speaker2> speakers;
    /**
     * What the RecyclerView shows; every position and the item count refer to this list.
     */
    List<Speaker2> filteredSpeakers;

    final ThemeStyler theme;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindSpeakerItem((SpeakerItemHolder) holder, position);
    }

    public SpeakersAdapter(Context context, List<Speaker2> speakers) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.speakers = speakers;
        // Starts as a copy of all speakers, so the list shows everyone before any search runs.
        this.filteredSpeakers = new ArrayList<>(this.speakers);
        theme = new ThemeStyler(context);

    }

    @Override
    public Filter getFilter() {
        // A new filter is made per call; the state lives in the adapter, not in the filter.
        return new SpeakersFilter(this);
    }

    public SpeakerItemHolder createHolder(ViewGroup parent, int viewType) {

        // Uses the same content_card layout as SpeakerCardFragment.
        View view = inflater.inflate(R.layout.content_card,parent,false);

        return new SpeakerItemHolder(this, view, context);
    }

    public void bindSpeakerItem(SpeakerItemHolder holder, int position) {

        // The position indexes the filtered list. For the photo side, row 0 shows the left photo,
        // row 1 the right and row 2 the left again.
        Speaker2 speaker = filteredSpeakers.get(position);

        // alternate the photo between the left and right side per row
        if ( position % 2 == 0 ) {
            holder.rightImageContainer.setVisibility(View.GONE);
            holder.leftImageContainer.setVisibility(View.VISIBLE);
        } else {
            holder.leftImageContainer.setVisibility(View.GONE);
            holder.rightImageContainer.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(speaker.getFullName());
        holder.titleView.setText(speaker.getTitle());
        holder.companyView.setText(speaker.getCompany());
        holder.speakerId = speaker.getIdentity();

        // Both images are filled, so either side is ready whichever container the parity shows.
        // Each side gets its own decoded bitmap. A reused card first drops the previous photo.
        holder.leftImage.setImageResource( R.drawable.anon );
        holder.rightImage.setImageResource( R.drawable.anon );
        try {
            // The handle names the photo file in the speakers folder of the event and edition
            // stored in AppPrefs. If the file is missing, both sides keep the anon placeholder.
            String photoName = speaker.getTwitterHandle();
            if (photoName != null) {
                File dir = AppHelper.getSpeakersDir(AppPrefs.getEvent(context), AppPrefs.getEdition(context));
                File photo = new File(dir, photoName);
                if (photo.exists()) {
                    Bitmap bmImg = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    holder.leftImage.setImageBitmap(bmImg);
                    holder.rightImage.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
                }
            } else {
                holder.leftImage.setImageResource( R.drawable.anon );
                holder.rightImage.setImageResource( R.drawable.anon );
            }
        } catch (Exception e) {
            // Only logged; the placeholder set before the try stays unless a bitmap was already
            // assigned.
            Log.e("SpeakersAdapter", "error setting image", e );
        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return filteredSpeakers.size();
    }

}
