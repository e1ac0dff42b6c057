/*
 * Shows a contact form that is filled in one of three ways: from the stored contact whose id
 * arrives in the "contact_id" extra, else from a scanned badge string in the "qr" extra, else left
 * blank. The save and cancel buttons get listeners built with this activity, and getScreenName
 * reports New Contact or Edit Contact depending on whether a stored contact was found.
 */
package io.aida.carrot.activities.profile;

import android.os.Bundle;
import android.widget.EditText;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Contact2;
import io.aida.carrot.services.ContactService;

/**
 * Adds a contact, or edits the one named by the "contact_id" extra. A scanned badge ("qr" extra,
 * first|last|company|email|website) fills a new contact.
 */
public class EditContactActivity extends BaseToolbarActivity {
    /**
     * Stays null for a new contact, including when the given id matches no stored contact;
     * getScreenName depends on that.
     */
    Contact2 contact;
    ContactService contactService;
    EditText firstNameInput;
    EditText lastNameInput;
    EditText designationInput;
    EditText companyInput;
    EditText mobileInput;
    EditText emailInput;
    EditText websiteInput;
    EditText addressInput;
    EditText notesInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.edit_contact);
        contactService = new ContactService(this);
        firstNameInput = (EditText) findViewById(R.id.first_name_input);
        lastNameInput = (EditText) findViewById(R.id.last_name_input);
        designationInput = (EditText) findViewById(R.id.designation_input);
        companyInput = (EditText) findViewById(R.id.company_input);
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        emailInput = (EditText) findViewById(R.id.email_input);
        websiteInput = (EditText) findViewById(R.id.website_input);
        addressInput = (EditText) findViewById(R.id.address_input);
        notesInput = (EditText) findViewById(R.id.notes_input);
        String contactId = getIntent().getStringExtra("contact_id");
        String badge = getIntent().getStringExtra("qr");
        if (contactId != null) {
            contact = contactService.getContact(contactId);
        }
        // A found contact wins over a badge; an id that matches nothing falls through to the badge
        // or to a blank form.
        if (contact != null) {
            firstNameInput.setText(contact.getFirstName());
            lastNameInput.setText(contact.getLastName());
            designationInput.setText(contact.getDesignation());
            companyInput.setText(contact.getCompanyName());
            mobileInput.setText(contact.getMobile());
            emailInput.setText(contact.getEmail());
            websiteInput.setText(contact.getWebsite());
            addressInput.setText(contact.getLinkedIn());
            notesInput.setText(contact.getNotes());
        } else if (badge != null) {
            // The limit -1 keeps trailing empty fields: "Ann|Lee|Acme||" splits into five entries
            // with an empty e-mail and website, rather than three.
            String[] fields = badge.split("\\|", -1);
            // Badge order maps to these five inputs; designation, mobile, address and notes never
            // come from a badge.
            EditText[] inputs = {firstNameInput, lastNameInput, companyInput, emailInput, websiteInput};
            // Both bounds apply: a badge with three fields fills only first name, last name and
            // company, and any field after the fifth is ignored.
            for (int i = 0; i < inputs.length && i < fields.length; i++) {
                inputs[i].setText(fields[i]);
            }
        }
        findViewById(R.id.save_button).setOnClickListener(new EditContactSaveListener(this));
        findViewById(R.id.cancel_button).setOnClickListener(new EditContactCancelListener(this));
    }

    @Override
    public String getScreenName() {
        return contact == null ? "New Contact" : "Edit Contact";
    }
}
