/*
 * Turns a list of Contact objects into list rows, each showing the contact's name and a call
 * button, with sticky section headers keyed on the first letter of the name. Rows and headers are
 * inflated once and then reused through holder objects stored in the view tags. The list comes in
 * through setItems and replaces the adapter's own list, after which callers must notify the
 * adapter.
 */
package io.aida.carrot.activities.helplines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Contact;
import io.aida.carrot.stickylistheaders.StickyListHeadersAdapter;
import io.aida.carrot.utils.FontLoader;
import io.aida.carrot.utils.ThemeStyler;

import java.util.ArrayList;
import java.util.List;

public class HelplinesAdapter
        extends ArrayAdapter<Contact>
        implements StickyListHeadersAdapter {

    /**
     * Starts empty so getCount returns 0 before setItems is called; because getCount is
     * overridden, ArrayAdapter's internal list plays no part in the count.
     */
    private List<Contact> items;
    private LayoutInflater inflater;
    private final int layoutRes;
    private final ThemeStyler theme;

    public HelplinesAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
        this.layoutRes = layoutRes;
        items = new ArrayList<Contact>();
        inflater = LayoutInflater.from(context);
        theme = new ThemeStyler(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View reuse, ViewGroup parent) {
        // Inflation, view lookup, text color and font are done only for new rows; recycled rows
        // keep them through the holder.
        if(reuse == null) {
            ItemHolder h = new ItemHolder(this);
            reuse = inflater.inflate(layoutRes, parent, false);
            h.nameView = (TextView)reuse.findViewById(R.id.helper_name);
            h.nameView.setTextColor(theme.getTextOnBackgroundColor());
            h.nameView.setTypeface(FontLoader.loadRobotoLight(getContext()));
            h.callButton = (Button)reuse.findViewById(R.id.call);
            reuse.setTag(h);
        }

        ItemHolder h = (ItemHolder)reuse.getTag();
        Contact c = items.get(position);
        h.nameView.setText(c.getName());
        // Listeners are reset on every bind because a recycled row may now show a different
        // contact. Tapping the name opens the detail screen, and tapping the button opens the
        // dialer.
        h.nameView.setOnClickListener(new HelplineClickListener(this, c));
        h.callButton.setOnClickListener(
                new AdapterCallClickListener(this, c));

        return reuse;
    }

    @Override
    public View getHeaderView(int position, View reuse, ViewGroup viewGroup) {
        if (reuse == null) {
            HeaderHolder h = new HeaderHolder(this);
            reuse = inflater.inflate(
                    R.layout.sticky_header_item, viewGroup, false);
            h.headerText =
                    (TextView)reuse.findViewById(R.id.sticky_header_category);
            reuse.setTag(h);
        }
        HeaderHolder holder = (HeaderHolder) reuse.getTag();
        // The header text is the first letter of the upper-cased name; for example, "fire station"
        // shows "F".
        String label = "" + items.get(position).getName().toUpperCase().subSequence(0, 1).charAt(0);
        holder.headerText.setText(label);

        return reuse;
    }

    /**
     * Replaces the list by reference; the caller must then call notifyDataSetChanged.
     */
    public void setItems(List<Contact> items) {
        this.items = items;
    }

    @Override
    public long getHeaderId(int position) {
        return items.get(position).getName().toUpperCase()
                .subSequence(0, 1).charAt(0);
    }
}
