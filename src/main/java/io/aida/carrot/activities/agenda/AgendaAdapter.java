/*
 * Feeds a RecyclerView with one card per ScheduleItem, showing start time, title, speaker names,
 * location and a picture. RecyclerView calls onCreateViewHolder, which inflates a card and wraps
 * it in an AgendaItemHolder. It then calls onBindViewHolder, which fills the text at once and
 * posts an AgendaImageLoader that calls loadImage shortly after. setItems replaces the item list,
 * and every holder reads its colours from the ThemeStyler built in the constructor.
 */
package io.aida.carrot.activities.agenda;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.ScheduleItem;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class AgendaAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;

    /**
     * Rows are read from this list by position. setItems swaps it without notifying, so callers
     * must refresh the view themselves.
     */
    private List<ScheduleItem> items;

    /**
     * Package-visible so that AgendaItemHolder can colour each new card from it.
     */
    final ThemeStyler theme;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The cast holds because createItemHolder is the only source of holders for this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((AgendaItemHolder) holder, position);
    }

    public AgendaAdapter(Context context, List<ScheduleItem> items) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        theme = new ThemeStyler(context);
    }

    // Tries the first speaker's photo, then the category image, then the app icon
    void loadImage(ScheduleItem session, ImageView imageView) {
        // This is reset on every call because the icon fallback below switches to FIT_START, and a
        // recycled view would otherwise keep that scale for a real photo.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            String photoName = session.getFirstSpeakerImage();

            if ( photoName!=null ) {
                // Speaker photos live in a folder chosen by the event and edition stored in
                // AppPrefs. A missing file falls through to the category image.
                File dir = AppHelper.getSpeakersDir(AppPrefs.getEvent(context), AppPrefs.getEdition(context));
                File photo = new File(dir,photoName);
                if (photo.exists()) {
                    Bitmap bmImg = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    imageView.setImageBitmap(bmImg);
                    return;
                }
            }
        } catch (Exception e) {
            // A failure here is only logged, so the category image is still tried.
            Log.e("AgendaPage", "error setting image", e );
        }

        try {
            String photoName = session.getCategoryImageName();

            if ( photoName!=null ) {
                File dir = AppHelper.getItemCategoryDir(AppPrefs.getEvent(context), AppPrefs.getEdition(context));
                File photo = new File(dir,photoName);
                if (photo.exists()) {
                    Bitmap bmImg = BitmapFactory.decodeFile(photo.getAbsolutePath());
                    imageView.setImageBitmap(bmImg);
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("AgendaPage", "error setting image", e );
        }

        // Reached when neither a speaker photo nor a category image file could be set.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher));

        imageView.setScaleType(ImageView.ScaleType.FIT_START);
    }

    public AgendaItemHolder createItemHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the card itself.
        View view = inflater.inflate(R.layout.agenda_simple_item,parent,false);

        return new AgendaItemHolder(this, view, context);
    }

    public void bindItem(AgendaItemHolder holder, int position) {

        ScheduleItem session = items.get(position);

        // Twelve-hour clock with an AM/PM marker, so a start at 14:05 shows as 2:05 PM.
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

        holder.timeView.setText(sdf.format(session.getStartTime()));
        holder.titleView.setText(session.getTitle());
        holder.speakersView.setText(session.getSpeakerNames());
        // Stored for AgendaItemHolder.onClick, which opens the session by this identity.
        holder.sessionId = session.getIdentity();

        // remove any cached image
        holder.imageView.setImageBitmap(null);

        if ( session.getLocation()!=null )
            holder.locationView.setText(session.getLocation().getName());
        else
            holder.locationView.setText("");

        // A Handler built with no arguments uses the looper of the calling thread, which for
        // binding is the UI thread, so loadImage later runs there too.
        Handler handler = new Handler();

        handler.postDelayed(new AgendaImageLoader(this, session, holder), 10L);

    }

    public void setItems(List<ScheduleItem> items ) {
        this.items = items;
    }

    /**
     * The row position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
