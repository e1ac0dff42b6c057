/*
 * Shows exhibitors as themed cards grouped under sticky headers by each exhibitor's initial, and
 * lets the list be narrowed by name. The adapter keeps two lists: items, the one ArrayAdapter
 * displays, and allItems, taken once from objects.copy() in the constructor. ExhibitorFilter
 * searches allItems, passes its result to items.replaceWith and then calls notifyDataSetChanged.
 * After that, getView, getHeaderView and getHeaderId read the narrowed list, while getItemId still
 * numbers rows by their place in allItems.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Exhibitor;
import io.aida.carrot.model.ExhibitorList;
import io.aida.carrot.stickylistheaders.StickyListHeadersAdapter;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.StringUtils;
import io.aida.carrot.utils.ThemeStyler;

import java.util.logging.Logger;

public class ExhibitorAdapter extends ArrayAdapter<Exhibitor> implements StickyListHeadersAdapter, Filterable {
    static Logger logger = Logger.getLogger(ExhibitorAdapter.class.getSimpleName());

    private Context context;
    private final ThemeStyler theme;
    private LayoutInflater inflater;
    private int layoutId;
    private ExhibitorFilter filter;
    /**
     * This is the same object handed to super, so ArrayAdapter's getItem and getCount see whatever
     * the filter puts into it.
     */
    ExhibitorList items;
    /**
     * Every filter pass searches this list, and nothing in this class changes it after the
     * constructor.
     */
    ExhibitorList allItems;

    public ExhibitorAdapter(Context context, int layoutRes, ExhibitorList objects) {
        super(context, layoutRes, objects);
        this.context = context;
        theme = new ThemeStyler(context);
        layoutId = layoutRes;
        items = objects;
        allItems = objects.copy();
        inflater = LayoutInflater.from(context);
        filter = new ExhibitorFilter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Exhibitor item = getItem(position);
        ExhibitorViewHolder holder;
        // A null convertView means no recycled row is available. The row is then inflated and
        // themed, its text views are looked up once, and the holder is cached in the tag so later
        // binds skip findViewById.
        if (convertView == null) {
            holder = new ExhibitorViewHolder();
            convertView = inflater.inflate(layoutId, null, false);
            theme.applyBackground(convertView);

            convertView.findViewById(R.id.container).setBackgroundColor(theme.getCardColor());
            holder.nameView = (TextView) convertView.findViewById(R.id.exhibitor_name);
            holder.nameView.setTextColor(theme.getTextOnCardColor());

            holder.hallView = (TextView) convertView.findViewById(R.id.exhibitor_hall);
            holder.hallView.setTextColor(theme.getTextOnCardColor());

            holder.stallView = (TextView) convertView.findViewById(R.id.exhibitor_stall);
            holder.stallView.setTextColor(theme.getTextOnCardColor());

            convertView.setTag(holder);
        } else {
            holder = (ExhibitorViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item.getName());
        holder.nameView.setTypeface(FontLoader.loadRobotoLight(context));

        // Hall and stall are set to INVISIBLE rather than GONE, so the row keeps their space.
        // Visibility is set in both branches because a recycled row may still show another
        // exhibitor's state. For example, a floor of "B" shows as "Hall: B".
        if (StringUtils.isNullOrEmpty(item.getFloor())) {
            holder.hallView.setVisibility(View.INVISIBLE);
        } else {
            holder.hallView.setText("Hall: " + item.getFloor());
            holder.hallView.setVisibility(View.VISIBLE);
        }
        holder.hallView.setTypeface(FontLoader.loadRobotoLight(context));

        if (StringUtils.isNullOrEmpty(item.getStall())) {
            holder.stallView.setVisibility(View.INVISIBLE);
        } else {
            holder.stallView.setText("Stall: " + item.getStall());
            holder.stallView.setVisibility(View.VISIBLE);
        }
        holder.stallView.setTypeface(FontLoader.loadRobotoLight(context));

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View header, ViewGroup parent) {
        Exhibitor item = getItem(position);
        HeaderViewHolder holder;
        if (header == null) {
            holder = new HeaderViewHolder();
            header = inflater.inflate(R.layout.sticky_header_item, parent, false);
            header.setBackgroundColor(theme.getSecondaryColor());
            holder.categoryText = (TextView) header.findViewById(R.id.sticky_header_category);
            holder.categoryText.setTextColor(theme.getTextOnSecondaryColor());
            header.setTag(holder);
        } else {
            holder = (HeaderViewHolder) header.getTag();
        }

        // Prefixing an empty string turns the initial into header text; an initial of 'A' gives
        // "A".
        String headerText = "" + item.getInitial();
        holder.categoryText.setTypeface(FontLoader.loadRobotoRegular(context));
        holder.categoryText.setText(headerText);
        // The themed colour is set again on every bind, as when the header was created.
        holder.categoryText.setTextColor(theme.getTextOnSecondaryColor());
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is read from items rather than allItems, so header ids follow the filtered
        // positions.
        return items.getInitialIndex(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is the exhibitor's index in the unfiltered allItems, so an exhibitor keeps the
        // same id whether or not a filter is active. The row itself is read from items, the
        // displayed list.
        Exhibitor item = items.get(position);
        return allItems.indexOf(item);
    }
}
