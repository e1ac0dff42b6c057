/*
 * Shows a filterable list of plain strings, with one text view per row, using the same two-list
 * scheme as the exhibitor adapter. allItems is an element-by-element copy taken in the
 * constructor, and StringListFilter searches it. items is the list given to super; the filter
 * clears and refills it in place before calling notifyDataSetChanged.
 */
package io.aida.carrot.activities.exhibitors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.utils.AppPrefs;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class StringListAdapter extends ArrayAdapter<String> {
    static Logger logger = Logger.getLogger(StringListAdapter.class.getSimpleName());

    private int layoutId;
    private Context context;
    private LayoutInflater inflater;
    private StringListFilter filter;
    private int eventId;
    private int editionId;
    List<String> allItems;
    List<String> items;
    private final ThemeStyler theme;


    public StringListAdapter(Context context, int layoutRes, List<String> objects) {
        super(context, layoutRes, objects);
        theme = new ThemeStyler(context);
        this.context = context;
        layoutId = layoutRes;
        items = objects;
        // The list is filled with a loop, so later clear and addAll calls on items leave this full
        // copy untouched.
        allItems = new ArrayList<String>();
        for (String object : objects) {
            allItems.add(object);
        }
        inflater = LayoutInflater.from(context);
        eventId = AppPrefs.getEvent(context);
        editionId = AppPrefs.getEdition(context);
        filter = new StringListFilter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        StringViewHolder holder;
        // Each row is inflated once and its text view cached in the tag. Text and typeface are set
        // on every bind because a recycled row still holds another string.
        if (convertView == null) {
            holder = new StringViewHolder();
            convertView = inflater.inflate(layoutId, null, false);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.nameView.setTextColor(theme.getTextOnBackgroundColor());

            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        holder.nameView.setText(item);
        holder.nameView.setTypeface(FontLoader.loadRobotoRegular(context));

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int position) {
        String item = items.get(position);
        // indexOf returns the first match, so two equal strings in allItems share one id. Ids are
        // positions in the full list and do not change with filtering.
        return allItems.indexOf(item);
    }
}
