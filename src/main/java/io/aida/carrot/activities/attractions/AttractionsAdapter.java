/*
 * Binds attractions from a shared ExhibitList into row holders. For each row it sets the title and
 * identity and decodes the image from the stored event's attraction directory. The list is read
 * directly, so the owning activity changes it and then calls notifyDataSetChanged. Every holder
 * created here is an AttractionViewHolder, which the cast in onBindViewHolder depends on.
 */
package io.aida.carrot.activities.attractions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Exhibit;
import io.aida.carrot.model.ExhibitList;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;

import java.io.File;

public class AttractionsAdapter extends RecyclerView.Adapter {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * The same instance the activity refills, so getItemCount and bindAttraction always see its
     * latest contents.
     */
    private final ExhibitList attractions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return newAttractionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindAttraction((AttractionViewHolder) viewHolder, position);
    }

    public AttractionsAdapter(ExhibitList attraction, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.attractions = attraction;
        this.context = context;

    }

    public AttractionViewHolder newAttractionViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.attractions_attractions_item, parent, false);
        return new AttractionViewHolder(this, view, context);
    }

    public void bindAttraction(AttractionViewHolder holder, int position) {
        Exhibit attraction = attractions.get(position);
        holder.titleText.setText(attraction.getTitle());
        holder.attractionIdentity = attraction.getIdentity();
        // Cleared first because holders are recycled; otherwise a row without an image would keep
        // the bitmap of the row bound before it.
        holder.attractionImage.setImageBitmap(null);

        try {
            String fileName = attraction.getImageFileName();
            // Attractions without an image file name or file keep the cleared image.
            if(fileName != null) {
                File imageFile = new File(AppHelper.getAttractionDir(AppPrefs.getEvent(this.context), AppPrefs.getEdition(this.context)), fileName);
                if (imageFile.exists()) {
                    // Decoded again on every bind; no bitmap is kept between binds.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    holder.attractionImage.setImageBitmap(bitmap);
                }
            }
        } catch (Exception ex) {
            Log.e("SessionActivity", "error setting image", ex);
        }
    }

    @Override
    public int getItemCount() {
        return attractions.size();
    }

}
