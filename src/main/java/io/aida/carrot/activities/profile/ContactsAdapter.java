/*
 * Supplies contacts to a sticky-header grid, grouping them under section titles by the first
 * letter of the first name. The sticky-headers library calls getNumHeaders and getCountForHeader
 * to split the flat contact list into sections and getHeaderView to draw each title, while getView
 * draws each contact's names and company in Roboto fonts. Positions are not remapped, so the list
 * has to be ordered with each section's contacts together and in the same order as sectionTitles.
 */
package io.aida.carrot.activities.profile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Contact2;
import io.aida.carrot.utils.FontLoader;

import java.util.List;

public class ContactsAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {
    private final LayoutInflater inflater;
    private Context context;
    private List<Contact2> contacts;
    private List<String> sectionTitles;

    public Object getItem(int position) {
        return this.getContact(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public ContactsAdapter(Context context, List<Contact2> contacts, List<String> sectionTitles) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contacts;
        Log.d("Contacts size", String.valueOf(contacts.size()));
        this.sectionTitles = sectionTitles;
    }

    /**
     * Counts by scanning every contact and comparing the first character of its first name with
     * the title, case-sensitively: title "A" counts "Anna" but not "anna". An empty first name
     * makes substring throw StringIndexOutOfBoundsException.
     */
    public int getCountForHeader(int section) {
        int count = 0;

        for (Contact2 contact : this.contacts) {
            if (contact.getFirstName().substring(0, 1).equals(this.sectionTitles.get(section))) {
                ++count;
            }
        }

        return count;
    }

    public int getNumHeaders() {
        return this.sectionTitles.size();
    }

    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        Log.d("In header view", "true");
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.contact_section_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.headerTitle)).setText(this.sectionTitles.get(section));
        return convertView;
    }

    public int getCount() {
        return this.contacts.size();
    }

    public Contact2 getContact(int position) {
        return this.contacts.get(position);
    }

    /**
     * The position doubles as the id and hasStableIds returns false, so ids do not follow a
     * contact when the data changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Contact2 contact = this.getContact(position);
        // convertView is reused when one is given, so all three texts and typefaces are set again
        // on every call.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mycontact, parent, false);
        }

        TextView firstNameView = (TextView) convertView.findViewById(R.id.contactFirstName);
        firstNameView.setText(this.truncate(contact.getFirstName()));
        firstNameView.setTypeface(FontLoader.loadRobotoBold(this.context));
        TextView lastNameView = (TextView) convertView.findViewById(R.id.contactLastName);
        lastNameView.setText(this.truncate(contact.getLastName()));
        lastNameView.setTypeface(FontLoader.loadRobotoBold(this.context));
        TextView companyNameView = (TextView) convertView.findViewById(R.id.contactCompanyName);
        companyNameView.setText(this.truncate(contact.getCompanyName()));
        companyNameView.setTypeface(FontLoader.loadRobotoRegular(this.context));
        return convertView;
    }

    /**
     * Texts longer than 15 characters keep their first 14 plus "..", so a 20-character name
     * becomes 16 characters; a text of exactly 15 is left whole.
     */
    private String truncate(String text) {
        return text.length() > 15 ? text.substring(0, 14) + ".." : text;
    }
}
