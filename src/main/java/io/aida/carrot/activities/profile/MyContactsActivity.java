/*
 * Lists the stored contacts in a sticky-header grid and opens the contact form for new entries.
 * The adapter and its section titles are rebuilt in onResume, so a contact added or edited on the
 * form shows when the user comes back.
 */
package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Contact2;
import io.aida.carrot.services.ContactService;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored contacts in a grid, under a header per first letter.
 */
public class MyContactsActivity extends BaseToolbarActivity implements View.OnClickListener {
    StickyGridHeadersGridView contactsGrid;
    private ContactService contactService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.my_contacts);
        contactService = new ContactService(this);
        contactsGrid = (StickyGridHeadersGridView) findViewById(R.id.contactsGrid);
        contactsGrid.setOnItemClickListener(new MyContactsItemClickListener(this));
        findViewById(R.id.add_contact).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Section titles are first letters in the order they first appear in the contact list:
        // Bob, Alice, Ben gives B and then A. The check is case-sensitive, so "a" and "A" become
        // separate titles, and every contact needs a non-empty first name for substring(0, 1).
        List<Contact2> contacts = contactService.getContacts();
        List<String> sectionTitles = new ArrayList<String>();
        for (Contact2 contact : contacts) {
            String letter = contact.getFirstName().substring(0, 1);
            if (!sectionTitles.contains(letter)) {
                sectionTitles.add(letter);
            }
        }
        contactsGrid.setAdapter(new ContactsAdapter(this, contacts, sectionTitles));
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, EditContactActivity.class));
    }

    @Override
    public String getScreenName() {
        return "My Contacts";
    }
}
