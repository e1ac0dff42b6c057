/*
 * Binds a list of Timetabled items to grid cells, loads each image from a file in the catalogue
 * directory of the event and edition, and routes taps by item type. Every bind stores the cell's
 * item as a tag, and one onClick for the whole adapter reads that tag to choose the screen to
 * open. albumId, fixed at construction, is sent along with photo taps.
 */
package io.aida.carrot.activities.userimages;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.activities.gallery.AlbumBrowseActivity;
import io.aida.carrot.activities.gallery.GalleryPagerActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Room;
import io.aida.carrot.model.Timetabled;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;
import java.util.List;

/**
 * Grid cells for albums (Room) and photos (Photo2), each with its image from the catalogue
 * directory and its name. An album opens AlbumBrowseActivity; a photo opens GalleryPagerActivity
 * at that photo, inside albumId when the grid shows one album (without it the pager shows every
 * catalogue photo).
 */
public class ItemGridAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final int eventId;
    private final int editionId;
    /**
     * Null when the grid is not limited to one album; the photo intent then carries no albumId.
     */
    private final Integer albumId;
    private final List<Timetabled> items;
    private final LayoutInflater inflater;
    private final ThemeStyler theme;

    public ItemGridAdapter(Context context, int eventId, int editionId, Integer albumId, List<Timetabled> items) {
        this.context = context;
        this.eventId = eventId;
        this.editionId = editionId;
        this.albumId = albumId;
        this.items = items;
        inflater = LayoutInflater.from(context);
        theme = new ThemeStyler(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Timetabled getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id rather than its position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Styling and the click listener are set only when a cell is first inflated; a recycled
        // cell keeps them, so only the per-item data is bound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.userimages_grid_item, parent, false);
            TextView name = (TextView) convertView.findViewById(R.id.item_name);
            name.setTextColor(theme.getTextOnBackgroundColor());
            name.setTypeface(FontLoader.loadRobotoLight(context));
            convertView.setOnClickListener(this);
        }
        Timetabled item = items.get(position);
        // Set on every bind, so a recycled cell reports its current item to onClick and not the
        // one it first showed.
        convertView.setTag(item);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(item.getName());
        ImageView image = (ImageView) convertView.findViewById(R.id.item_image);
        // For an album this is its cover photo; a recycled cell is cleared when the file is absent.
        File file = new File(AppHelper.getCatalogueDir(eventId, editionId), item.getCoverImageFileName(eventId, editionId));
        if (file.exists()) {
            // Decoded at full size from the file path on each bind.
            image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            image.setImageDrawable(null);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        Timetabled item = (Timetabled) view.getTag();
        Intent intent;
        // Room is the album case; every other Timetabled is treated as a photo.
        if (item instanceof Room) {
            intent = new Intent(context, AlbumBrowseActivity.class);
            // getId() is a boxed number, so intValue() turns it into the int extra.
            intent.putExtra("albumId", item.getId().intValue());
        } else {
            intent = new Intent(context, GalleryPagerActivity.class);
            intent.putExtra("itemId", item.getId().intValue());
            if (albumId != null) {
                intent.putExtra("albumId", albumId.intValue());
            }
        }
        context.startActivity(intent);
    }
}
