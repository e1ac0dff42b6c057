/*
 * Shows the signed-in attendee's name, company, phone and e-mail, and routes the profile buttons
 * to other screens. Edit and connections go through this activity's own onClick, while contacts,
 * badge, scanner and log out each get a dedicated listener built with this activity. The details
 * are read again on every onResume, so changes saved on the edit screen appear on return. The
 * inner Session class clears the stored sign-in.
 */
package io.aida.carrot.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.aida.carrot.activities.SectionActivity;
import io.aida.carrot.comsnets2016.R;
import io.aida.carrot.model.Attendee;
import io.aida.carrot.services.AttendeeService;
import io.aida.carrot.utils.Analytics;
import io.aida.carrot.utils.AppPrefs;

/**
 * The signed-in attendee's profile, with the ways to edit it, the contacts, the badge, the
 * scanner, the connections and log out.
 */
public class MyProfileActivity extends SectionActivity implements View.OnClickListener {
    /**
     * An inner-class instance, so clear() can pass this activity as the context to AppPrefs.
     */
    final Session session = new Session();
    private AttendeeService attendeeService;
    private TextView nameView;
    private TextView companyView;
    private TextView mobileView;
    private TextView emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState, R.layout.my_profile);
        attendeeService = new AttendeeService(this);
        nameView = (TextView) findViewById(R.id.profile_name);
        companyView = (TextView) findViewById(R.id.profile_company);
        mobileView = (TextView) findViewById(R.id.profile_mobile);
        emailView = (TextView) findViewById(R.id.profile_email);
        findViewById(R.id.profile_edit).setOnClickListener(this);
        findViewById(R.id.profile_connects).setOnClickListener(this);
        findViewById(R.id.profile_contacts).setOnClickListener(new MyProfileContactsListener(this));
        findViewById(R.id.profile_badge).setOnClickListener(new MyProfileQrListener(this));
        findViewById(R.id.profile_scan).setOnClickListener(new MyProfileScannerListener(this));
        findViewById(R.id.profile_logout).setOnClickListener(new MyProfileLogoutListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is tracked, not only the first
        // opening.
        Analytics.trackEvent(this, Analytics.PROFILE, null, null);
        String identity = AppPrefs.getIdentity(this);
        Attendee profile = identity == null ? null : attendeeService.findAttendee(identity);
        // Without a profile the views keep whatever text they already showed.
        if (profile != null) {
            nameView.setText(profile.getDisplayName());
            companyView.setText(profile.getCompany());
            mobileView.setText(profile.getPhone());
            emailView.setText(profile.getEmail());
        }
    }

    @Override
    public void onClick(View v) {
        // Only profile_edit and profile_connects use this listener, so any other id here means the
        // connections button.
        if (v.getId() == R.id.profile_edit) {
            startActivityForResult(new Intent(this, EditProfileActivity.class), 1);
        } else {
            startActivity(new Intent(this, ConnectsActivity.class));
        }
    }

    @Override
    protected String getScreenName() {
        return "Profile";
    }

    /**
     * The stored sign-in: clearing it forgets the identity and the token.
     */
    class Session {
        void clear() {
            AppPrefs.setIdentity(null, MyProfileActivity.this);
            AppPrefs.setToken(null, MyProfileActivity.this);
        }
    }
}
