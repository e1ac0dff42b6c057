/*
 * Supplies sponsor rows and category headers to a StickyListHeadersListView and filters them by
 * text. It keeps two lists. sponsors is the same object handed to ArrayAdapter, so getItem reads
 * it and SponsorsFilter rewrites it. allSponsors is a copy taken at construction; the filter
 * searches it and getItemId uses it for ids that do not change while filtering. Each row shows the
 * sponsor's logo from the edition's sponsor directory when that file exists, and otherwise shows
 * its name.
 */
package io.aida.carrot.activities.sponsors;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Sponsor;
import io.aida.carrot.model.SponsorList;
import io.aida.carrot.stickylistheaders.StickyListHeadersAdapter;
import io.aida.carrot.utils.AppHelper;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

public class SponsorsAdapter extends ArrayAdapter<Sponsor>
        implements Filterable, StickyListHeadersAdapter {
    /**
     * Backing list of the ArrayAdapter; SponsorsFilter calls replaceWith on it and then notifies
     * the view.
     */
    SponsorList sponsors;
    /**
     * Snapshot taken at construction; filtering reads it but never replaces it, so it remains the
     * source for every search and every item id.
     */
    SponsorList allSponsors;
    private final ThemeStyler theme;
    private Context context;
    private int layoutResId;
    private SponsorsFilter filter;
    private LayoutInflater inflater;
    /**
     * Read once at construction to locate logo files; a later change in preferences is not seen by
     * this adapter.
     */
    private int eventId;
    private int editionId;
    static Logger logger = Logger.getLogger(SponsorsAdapter.class.getSimpleName());
    public SponsorsAdapter(Context context, int layoutResId, SponsorList objects) {
        super(context, layoutResId, objects);
        this.context = context;
        this.layoutResId = layoutResId;
        this.sponsors = objects;
        this.allSponsors = objects.copy();
        inflater = LayoutInflater.from(context);
        theme = new ThemeStyler(context);
        eventId = AppPrefs.getEvent(context);
        editionId = AppPrefs.getEdition(context);
        filter = new SponsorsFilter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Sponsor sponsor = getItem(position);
        SponsorItemHolder holder;
        // A new row is inflated, themed and given a holder; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            holder = new SponsorItemHolder();
            convertView = inflater.inflate(layoutResId, null, false);
            theme.applyCardTheme(convertView, new ArrayList<TextView>());
            convertView.findViewById(R.id.container).setBackgroundColor(theme.getCardColor());
            holder.imageView = (ImageView) convertView.findViewById(R.id.sponsor_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.sponsor_txt);
            holder.titleText.setTextColor(theme.getTextOnCardColor());
            holder.titleText.setTypeface(FontLoader.loadRobotoLight(context));
            convertView.setTag(holder);
        } else {
            holder = (SponsorItemHolder) convertView.getTag();
        }

        String imageUrl = sponsor.getLogoFileName();
        // Visibility is reset on every bind because a recycled row may still be in name-only mode.
        holder.imageView.setVisibility(View.VISIBLE);
        holder.titleText.setVisibility(View.GONE);
        if (imageUrl != null && imageUrl.length()>0) {
            File img = new File(AppHelper.getSponsorDir(eventId, editionId), imageUrl);
            // A missing file falls through to the name display below.
            if (img.exists()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeFile(img.getAbsolutePath()));
                return convertView;
            }
        }
        // No logo available: show the sponsor name instead
        holder.titleText.setText(""+sponsor.getName());
        holder.imageView.setVisibility(View.GONE);
        holder.titleText.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        Sponsor sponsor = getItem(position);
        CategoryHeaderHolder holder;
        if (view == null) {
            holder = new CategoryHeaderHolder();
            view = inflater.inflate(R.layout.sticky_header_item, viewGroup, false);
            view.setBackgroundColor(theme.getSecondaryColor());
            holder.categoryView = (TextView) view.findViewById(R.id.sticky_header_category);
            holder.categoryView.setTextColor(theme.getTextOnSecondaryColor());
            view.setTag(holder);
        } else {
            holder = (CategoryHeaderHolder) view.getTag();
        }
        String category = sponsor.getCategory();
        // Capitalises only the first letter, so "gold" becomes "Gold"; null and empty strings pass
        // through unchanged.
        category = category!=null && category.length()>0? category.substring(0, 1).toUpperCase()+category.substring(1, category.length()): category;
        // Concatenation turns a null category into the text "null".
        category = category + "";
        holder.categoryView.setTypeface(FontLoader.loadRobotoLight(context));
        holder.categoryView.setText(category);
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows that return the same value share one sticky header, so grouping depends
        // on how getCategoryIndex numbers the current list.
        return sponsors.getCategoryIndex(position);
    }

    @Override
    public long getItemId(int position) {
        Sponsor sponsor = sponsors.get(position);
        // The position in allSponsors stays stable while a filter is active; SponsorsActivity
        // relies on this to find the tapped sponsor in its unfiltered list.
        return allSponsors.indexOf(sponsor);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
