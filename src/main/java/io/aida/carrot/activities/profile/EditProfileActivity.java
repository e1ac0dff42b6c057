/*
 * Loads the signed-in attendee into five inputs, looking the attendee up by the identity stored in
 * AppPrefs, and wires the save and cancel buttons. The save listener is built once here with the
 * loaded attendee, so it keeps the record read when the screen was created.
 */
package io.aida.carrot.activities.profile;

import android.os.Bundle;
import android.widget.EditText;

import io.aida.carrot.activities.BaseToolbarActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.utils.AppPrefs;

/**
 * Form for the signed-in attendee's name, company, mobile and e-mail.
 */
public class EditProfileActivity extends BaseToolbarActivity {
    EditText firstNameInput;
    EditText lastNameInput;
    EditText companyInput;
    EditText mobileInput;
    EditText emailInput;
    AttendeeService attendeeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.edit_profile);
        attendeeService = new AttendeeService(this);
        firstNameInput = (EditText) findViewById(R.id.first_name_input);
        lastNameInput = (EditText) findViewById(R.id.last_name_input);
        companyInput = (EditText) findViewById(R.id.company_input);
        mobileInput = (EditText) findViewById(R.id.mobile_input);
        emailInput = (EditText) findViewById(R.id.email_input);
        String identity = AppPrefs.getIdentity(this);
        // No stored identity, or an identity that matches no attendee, gives null: the inputs stay
        // empty and the save listener receives null.
        Attendee profile = identity == null ? null : attendeeService.findAttendee(identity);
        if (profile != null) {
            firstNameInput.setText(profile.getFirstName());
            lastNameInput.setText(profile.getLastName());
            companyInput.setText(profile.getCompany());
            mobileInput.setText(profile.getPhone());
            emailInput.setText(profile.getEmail());
        }
        // The same profile object is passed on, so the save listener works with what was loaded
        // here and not with a fresh read.
        findViewById(R.id.save_button).setOnClickListener(new EditProfileSaveListener(this, profile));
        findViewById(R.id.cancel_button).setOnClickListener(new EditProfileCancelListener(this));
    }

    @Override
    public String getScreenName() {
        return "Edit Profile";
    }
}
